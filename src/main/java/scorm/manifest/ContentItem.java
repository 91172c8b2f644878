/*
 * Represents one identifier in a parsed manifest and reads its details lazily. Each getter except
 * getIdentifier calls load. load fills the fields once from the matching item node, or from the
 * default organization element if the identifier names that organization, then sets m_loaded so
 * later calls return the stored values. Leaf items get the adlcp values, while items with child
 * items get only the title, identifier reference and presentation node. getLaunchUrl also joins
 * xml-base attributes with the resource href and caches the result.
 */
package scorm.manifest;

import com.garrinix.util.DebugLog;

import app.error.FormattedException;
import app.util.XmlNodes;

import java.io.Serializable;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ContentItem implements Serializable
{
  private String m_identifier = null;
  private Manifest m_manifest = null;
  /**
   * Guards load. setLoaded(true) lets getters return the stored fields without reading the
   * manifest, and setLoaded(false) forces a reread.
   */
  private boolean m_loaded = false;
  private String m_title = null;
  private String m_parameters = null;
  private String m_dataFromLMS = null;
  private String m_identifierRef = null;
  private String m_timeLimitAction = null;
  private String m_masteryScore = null;
  private String m_maxTimeAllowed = null;
  private String m_completionThreshold = null;
  private Node m_presentationNode = null;
  private boolean m_isLeaf = false;
  private String m_launchUrl = null;

  public ContentItem()
  {
  }

  /**
   * With paramBoolean true, a missing node ends in FormattedException; with false, load returns
   * quietly and stays unloaded. Every getter passes true. Any throwable, including one from the
   * null manifest left by the no-argument constructor, is wrapped as kContentItemParsingFailed.
   */
  private void load(boolean paramBoolean)
    throws FormattedException
  {
    try
    {
      if (this.m_loaded)
        return;
      // Matches only the default organization, and only when its identifier equals this item's.
      String organizationPath = "imscp-organizations/imscp-organization[@identifier=//imscp-organizations/@default][@identifier='" + this.m_identifier + "']";
      String itemPath = "imscp-organizations/imscp-organization[@identifier=//imscp-organizations/@default]//imscp-item[@identifier='" + this.m_identifier + "']";
      Element localElement = this.m_manifest.getDocument().getDocumentElement();
      // Looked up through the manifest's identifier index, which covers items of the default
      // organization only.
      Node localNode = this.m_manifest.findItemNode(this.m_identifier);
      if (localNode != null)
      {
        int i = getDepth(localNode);

        this.m_title = getElementText(localNode, "imscp-title");
        // A child item means this is a branch, so the leaf-only values stay null.
        if (XmlNodes.getChildElement(localNode, "imscp-item") != null)
        {
          this.m_isLeaf = false;
          String visibleValue = getAttribute(localNode, "isvisible");
if ( visibleValue == null || visibleValue.equals("") || visibleValue.equals( "true") || visibleValue.equals("1")) {
          // visibility is read but not tracked
}
          this.m_identifierRef = getAttribute(localNode, "identifierref");
          checkNavigation(localNode);
        }
        else
        {
          this.m_isLeaf = true;

          this.m_dataFromLMS = getElementText(localNode, "adlcp-dataFromLMS");
          this.m_parameters = getAttribute(localNode, "parameters");
          this.m_masteryScore = getElementText(localNode, "adlcp-masteryscore");
          this.m_timeLimitAction = getElementText(localNode, "adlcp-timeLimitAction");
          this.m_maxTimeAllowed = getElementText(localNode, "adlcp-maxtimeallowed");
          this.m_completionThreshold = getElementText(localNode, "adlcp-completionThreshold");
          this.m_identifierRef = getAttribute(localNode, "identifierref");
          String visibleValue = getAttribute(localNode, "isvisible");
if( visibleValue == null || visibleValue.equals("") || visibleValue.equals( "true") || visibleValue.equals("1")) {
          // visibility is read but not tracked
}

          checkNavigation(localNode);
        }
        this.m_loaded = true;
      }
      else
      {
        // No item carries this id, so the id is tried as the default organization itself, which is
        // never a leaf.
        localNode = selectNode(localElement, organizationPath);
        if (localNode != null)
        {
          this.m_isLeaf = false;
          this.m_title = getElementText(localNode, "imscp-title");

          String objectivesGlobalToSystem = getAttribute(localNode, "adlseq-objectivesGlobalToSystem");
          checkNavigation(localNode);
          this.m_loaded = true;
        }
        else
        {
          if (!paramBoolean)
            return;
          throw new Exception("The item node with the id " + this.m_identifier + " doesn't exist");
        }

      }

    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
      throw new FormattedException("kContentItemParsingFailed", new Object[] { localThrowable.toString() });
    }

  }

  /**
   * Does not reset m_loaded, so fields already read for an earlier id stay in place after a
   * change.
   */
  public void setIdentifier(String title) {
    this.m_identifier = title;
  }

  public void setTitle(String title) {
    this.m_title = title;
  }


  public String getCompletionThreshold() throws FormattedException
  {
    load(true);
    return this.m_completionThreshold;
  }

  public String getLaunchUrl() throws FormattedException
  {
    load(true);
    // Cached once computed, including an empty result for an unknown resource.
    if (this.m_launchUrl == null)
      this.m_launchUrl = resolveLaunchUrl(this.m_identifierRef);
    return this.m_launchUrl;
  }

  /**
   * The only getter that skips load, so it works even when no node matches.
   */
  public String getIdentifier() throws FormattedException {
    return this.m_identifier;
  }

  public String getDataFromLms() throws FormattedException {
    load(true);
    return this.m_dataFromLMS;
  }

  public String getMasteryScore() throws FormattedException {
    load(true);
    return this.m_masteryScore;
  }

  public String getMaxTimeAllowed() throws FormattedException {
    load(true);
    return this.m_maxTimeAllowed;
  }

  public String getParameters() throws FormattedException {
    load(true);
    return this.m_parameters;
  }

  public String getTimeLimitAction() throws FormattedException {
    load(true);
    return this.m_timeLimitAction;
  }

  public String getTitle() throws FormattedException {
    load(true);
    return this.m_title;
  }

  public boolean isLeaf()
    throws FormattedException
  {
    load(true);
    return this.m_isLeaf;
  }

  /**
   * Its only lasting effect is setting m_presentationNode, which is null when the node has no
   * adlnav-presentation child.
   */
  private void checkNavigation(Node paramNode)
  {
    Node localNode = XmlNodes.getChildElement(paramNode, "imsss-sequencing");
    this.m_presentationNode = XmlNodes.getChildElement(paramNode, "adlnav-presentation");
    if (this.m_presentationNode == null)
      return;
    Node localNode1 = null;
    localNode1 = XmlNodes.getChildElement(this.m_presentationNode, "adlnav-navigationInterface");
    if (localNode1 != null)
    {
      List localList = XmlNodes.getChildElements(localNode1, "adlnav-hideLMSUI");
      for (int i = 0; i < localList.size(); i++)
      {
        String str = XmlNodes.getText((Node)localList.get(i));
        if (str.equalsIgnoreCase("previous"))
        {
          continue;
        }if (str.equalsIgnoreCase("continue"))
        {
          continue;
        }if (str.equalsIgnoreCase("exit"))
        {
          continue;
        }if (str.equalsIgnoreCase("abandon"))
        {
          continue;
        }if (str.equalsIgnoreCase("abandonAll"))
        {
          continue;
        }if (str.equalsIgnoreCase("exitAll"))
        {
          continue;
        }if (str.equalsIgnoreCase("suspendAll"));
      }
    }
  }

  public String getIdentifierRef()
    throws FormattedException
  {
    load(true);
    return this.m_identifierRef;
  }

  /**
   * Wraps any throwable from the XPath query, so callers only ever see FormattedException.
   */
  private static Node selectNode(Element paramElement, String paramString)
    throws FormattedException
  {
    try
    {
      return XmlNodes.selectNode(paramElement, paramString);
    }
    catch (Throwable localThrowable)
    {
      throw new FormattedException("kContentItemParsingFailed", new Object[] { localThrowable.toString() });
    }
  }

  /**
   * Counts the node and each directly enclosing item. Example: an item nested in one other item
   * under an organization gives 2.
   */
  private int getDepth(Node paramNode) {
    int i = 0;
    while (paramNode.getNodeName().equals("imscp-item"))
    {
      i++;
      paramNode = paramNode.getParentNode();
    }
    return i;
  }

  private String getAttribute(Node paramNode, String paramString) {
    return XmlNodes.getAttributeOrText(paramNode, paramString);
  }

  public void reserved(boolean paramBoolean)
  {
  }

  public void setLoaded(boolean paramBoolean)
  {
    this.m_loaded = paramBoolean;
  }

  private String getElementText(Node paramNode, String paramString)
  {
    return XmlNodes.getChildText(paramNode, paramString);
  }

  /**
   * Used by Manifest.getItem, which keeps one instance per identifier.
   */
  protected ContentItem(Manifest paramManifest, String paramString)
  {
    this.m_manifest = paramManifest;
    this.m_identifier = paramString;
  }

  /**
   * Concatenates the root xml-base, the resources element's xml-base, the resource's own xml-base
   * and its href, skipping empty parts. Example: root content/, resources sco1/, none on the
   * resource and href index.html give content/sco1/index.html. An unknown id returns an empty
   * string. On an error, the id is logged and whatever was built so far is returned.
   */
  private String resolveLaunchUrl(String id) {
    String str = "";
    try {
      Element localElement = this.m_manifest.getDocument().getDocumentElement();
      String xmlBase_ASL_777 = getAttribute(localElement, "xml-base");
      String localNode =  "//imscp-resources/imscp-resource[@identifier='" + id + "']";      
      Node node = selectNode(localElement, localNode);
      if (node == null) { return str; }        
      String xmlBase_SSL = getAttribute(node.getParentNode(), "xml-base");
      String xmlBase_NL = getAttribute(node, "xml-base");
      String href = getAttribute(node, "href");
      str = xmlBase_ASL_777 == null || xmlBase_ASL_777.equals("") ? "" : xmlBase_ASL_777;
      if ((xmlBase_SSL != null) && (!xmlBase_SSL.equals(""))) {
        str = str + xmlBase_SSL;
      }
      str = (xmlBase_NL == null) || (xmlBase_NL.equals("")) ? str + href : new StringBuilder().append( str).append( xmlBase_NL).append( href).toString();      
    }
    catch (Throwable localThrowable)
    {
      DebugLog.logLong("ContentPlayer", "Launch Url Error "+ id );      
    }
    
    return str;      
  }
}
