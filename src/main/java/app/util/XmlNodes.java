/*
 * Static DOM helpers for reading text and attributes and for selecting nodes either by
 * direct-child name or by XPath expression. Name lookups compare node names exactly and look only
 * one level down, while XPath lookups evaluate against the given node with a new evaluator on each
 * call.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/*****************************************************************************
 * Helper utility for selecting, and interpreting elements and attributes of xml nodes
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class XmlNodes {

	// Null gives ""; for an element only its direct text and CDATA children are joined, so text
	// inside nested elements is left out; other node types give "".
	public static String getText(Node iElem) {
		if (iElem == null)
			return "";

		StringBuffer val = new StringBuffer(64);

		switch (iElem.getNodeType()) {
		case Node.TEXT_NODE:
			val.append(((Text) iElem).getData());
			break;
		case Node.ELEMENT_NODE:
			// Cdata sections are modelled in DOM as children of the elements
			// that contain them.
			// Must iterate through the children of the element, looking for
			// both text and cdata nodes
			for (Node child = iElem.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.CDATA_SECTION_NODE || child.getNodeType() == Node.TEXT_NODE) {
					String txtVal = ((Text) child).getData();
					val.append(txtVal != null ? txtVal : "");
				}
			}
			break;
		case Node.ATTRIBUTE_NODE:
			val.append(((Attr) iElem).getValue());
			break;
		}
		return val.toString();
	}

	// Null when no child has the name, "" when the child exists but has no text.
	public static String getChildText(Node iNode, String iSelector) {
		Node child = getChildElement(iNode, iSelector);
		return child != null ? XmlNodes.getText(child) : null;
	}

	// The selector should reach an attribute or text node, whose node value holds the number; a
	// missing node or an empty value gives 0, and non-numeric text throws NumberFormatException.
	public static int getChildInt(Node iNode, String iSelector) throws SAXException {
		Node node = selectNode(iNode, iSelector);
		return node != null && node.getNodeValue().length() > 0 ? Integer.parseInt(node.getNodeValue()) : 0;
	}

	// Null input or an invalid expression gives null rather than an exception.
	public static NodeList selectNodes(Node iNode, String iSelector) {

		if (iNode == null) {
			return null;
		}
		NodeList nl = null;
		try {
			nl = (NodeList) XPathFactory.newInstance().newXPath().evaluate(iSelector, iNode, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return nl;
	}

	// Unlike selectNodes, an invalid expression is rethrown as SAXException; no match gives null.
	public static Node selectNode(Node iNode, String iSelector) throws SAXException {
		Node n;
		try {
			n = (Node) XPathFactory.newInstance().newXPath().evaluate(iSelector, iNode, XPathConstants.NODE);
		} catch (XPathExpressionException e) {
			throw new SAXException(e.toString());
		}
		return n;
	}

	// First direct child whose name equals the argument, or null.
	public static Node getChildElement(Node iNode, String iElementName) {
		for (Node child = iNode.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeName().compareTo(iElementName) == 0)
				return (Element) child;
		}
		return null;
	}

	// All matching direct children in document order; an empty list when none match.
	public static List getChildElements(Node iNode, String iElementName) {
		List list = new ArrayList();
		for (Node child = iNode.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeName().compareTo(iElementName) == 0)
				list.add(child);
		}
		return list;
	}

	/*-------------------------------------------------------------------------
	 * Returns the named attribute or, if it is missing or empty, the text of
	 * the first descendant element with that name.
	 *-------------------------------------------------------------------------*/
	public static String getAttributeOrText(Node iNode, String iName) {
		// The DOM gives "" for a missing attribute, and the fallback searches all descendants, so
		// neither case yields null.
		Element elem = (Element) iNode;
		String s = elem.getAttribute(iName);
		if (s == null || s.equals("")) {
			NodeList nl = elem.getElementsByTagName(iName);
			return nl.getLength() == 0 ? "" : XmlNodes.getText(nl.item(0));
		} else
			return s;
	}

	// First matching element anywhere in the document, returning the text of all its descendants;
	// null when none match.
	public static String getDocumentText(Document document, String string) {
		NodeList elementsByTagName = document.getElementsByTagName(string);
		return elementsByTagName.getLength()>0?elementsByTagName.item(0).getTextContent():null;
	}
}
