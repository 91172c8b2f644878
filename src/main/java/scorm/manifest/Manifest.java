/*
 * Parses a manifest XML string into a DOM document and serves lookups on it. getItem hands out one
 * cached ContentItem per identifier, and those items call back into findItemNode and getDocument
 * to load themselves. findItemNode builds an identifier-to-node index of the default
 * organization's items on first use. The identifier list methods run XPath queries over the
 * default organization and turn the matches into strings or cached items.
 */
package scorm.manifest;

import app.error.FormattedException;
import app.util.XmlNodes;

import java.io.Serializable;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Manifest implements Serializable
{
  private Document m_doc = null;
  /**
   * Holds one ContentItem per identifier, so loaded state is shared by every caller asking for the
   * same id.
   */
  private HashMap itemCache = new HashMap();
  /**
   * Maps item identifier to item node; indexItems fills it.
   */
  private Map m_cachedItmNodes = new HashMap();

  public Manifest( String xml) throws FormattedException
  {
    try
    {
      // External entity and external DTD loading are switched off where the parser supports these
      // features.
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      try {
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      } catch (ParserConfigurationException pce) {
        // Android's parser knows none of these features; it resolves no external entity either.
      }
      this.m_doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader( xml)));
    }
      catch ( Exception ex) {
      // Any parse or setup failure, not only empty input, is reported with this same message.
      throw new FormattedException("Empty TOC");}
   
  }

  private void indexItems() throws FormattedException {
    try {
      Element elm = this.m_doc.getDocumentElement();
      String xPath = "imscp-organizations/imscp-organization[@identifier=//imscp-organizations/@default]//imscp-item";
      NodeList localNodeList = XmlNodes.selectNodes(elm, xPath);
      for (int i = 0; i < localNodeList.getLength(); i++) {
        // Items without an identifier are keyed by an empty string, and a repeated identifier
        // keeps the last node.
        String str = readIdentifier(localNodeList.item(i));
        this.m_cachedItmNodes.put(str, localNodeList.item(i));
      }
    } catch (Exception localException) {
      throw new FormattedException("kContentItemParsingFailed", new Object[] { localException.toString() });
    }
  }

  public ContentItem getItem(String paramInt)
    throws FormattedException
  {
    try {
      ContentItem localIdentifierItem = null;
      if (itemCache.get(paramInt) == null) {
        localIdentifierItem = new ContentItem(this, paramInt);
        itemCache.put(paramInt, localIdentifierItem);
      }
      else {
        localIdentifierItem = (ContentItem)itemCache.get(paramInt);
      }
      return localIdentifierItem;
    } catch (Exception localException) {
      throw new FormattedException("kContentItemParsingFailed", new Object[] { localException.toString() });
    }
  }

  public Node findItemNode(String paramString)
    throws FormattedException
  {
    // The index is built lazily. If the default organization has no items, it stays empty and is
    // rebuilt on each call.
    if (this.m_cachedItmNodes.size() == 0)
      indexItems();
    return (Node)this.m_cachedItmNodes.get(paramString);
  }

  public ContentItem[] getItems()
    throws FormattedException
  {
    String[] arrayOfString = getAllIdentifiers();
    ContentItem[] arrayIdentifierItem = new ContentItem[arrayOfString.length];
    for (int i = 0; i < arrayOfString.length; i++) {
      arrayIdentifierItem[i] = getItem(arrayOfString[i]);
    }
    return arrayIdentifierItem;
  }

  public Document getDocument()
  {
    return this.m_doc;
  }

  public String[] getResourceItemIds()
    throws FormattedException
  {
    // Selects the identifiers of items whose identifierref matches some resource identifier, that
    // is, items that point at a resource.
    return selectStrings(this.m_doc.getDocumentElement(), "imscp-organizations/imscp-organization[@identifier=//imscp-organizations/@default]//imscp-item[@identifierref=//imscp-resources/imscp-resource/@identifier]/@identifier");
  }

  public ContentItem[] getLeafItems() throws FormattedException {
    String[] arrayOfString = getResourceItemIds();
    ContentItem[] arrayIdentifierItem = new ContentItem[arrayOfString.length];
    for (int i = 0; i < arrayOfString.length; i++) {
      arrayIdentifierItem[i] = getItem(arrayOfString[i]);
    }
    return arrayIdentifierItem;
  }

  public String[] getAllIdentifiers()
    throws FormattedException
  {
    String[] arrayOfString1 = selectStrings(this.m_doc.getDocumentElement(), "imscp-organizations/imscp-organization[@identifier=//imscp-organizations/@default]/@identifier");
    String[] arrayOfString2 = selectStrings(this.m_doc.getDocumentElement(), "imscp-organizations/imscp-organization[@identifier=//imscp-organizations/@default]//imscp-item/@identifier");
    // The organization identifier goes first, then the item identifiers. Example: organization ORG
    // with items I1 and I2 gives ORG, I1, I2.
    String[] arrayOfString3 = new String[arrayOfString1.length + arrayOfString2.length];
    if (arrayOfString1.length > 0)
      arrayOfString3[0] = arrayOfString1[0];
    for (int i = 0; i < arrayOfString2.length; i++)
      arrayOfString3[(i + 1)] = arrayOfString2[i];
    return arrayOfString3;
  }

  /**
   * Returns the text of each matched node; any failure becomes kContentItemParsingFailed.
   */
  private String[] selectStrings(Element elm, String xPath)
    throws FormattedException
  {
    try {
      NodeList localNodeList = XmlNodes.selectNodes(elm, xPath);
      int i = localNodeList.getLength();
      String[] arrayOfString = new String[i];
      for (int j = 0; j < i; j++) {
        arrayOfString[j] = XmlNodes.getText(localNodeList.item(j));
      }
      return arrayOfString;
    } catch (Exception localException) {
      throw new FormattedException("kContentItemParsingFailed", new Object[] { localException.toString() });
    }
  }

  /**
   * Node type 1 is an element and 2 an attribute. A null node, a non-element or a missing
   * attribute gives an empty string.
   */
  private String readIdentifier(Node paramNode) { String identifier = "";
    if (paramNode == null) {
      return "";
    }
    if (paramNode.getNodeType() == 1) {
      Attr localAttr = (Attr)paramNode.getAttributes().getNamedItem("identifier");
      if (localAttr != null && localAttr.getNodeType() == 2) {
        identifier = localAttr.getValue();
      }
    }
    return identifier; }

}
