// Stand-in for XmlToJson (not served): only the members this app calls.
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Elements become objects keyed by tag name, repeated siblings arrays, attributes keys; an element
 * with only text becomes that string, text beside attributes or children goes under "content".
 * XML that does not parse gives an empty object.
 */
public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            JSONObject json = new JSONObject();
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException e) {
                    // this parser has no such switch
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                builder.setErrorHandler(new DefaultHandler());
                Element root = builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
                add(json, root.getTagName(), convert(root));
            } catch (Exception e) {
                json = new JSONObject();
            }
            return new XmlToJson(json);
        }

        private static Object convert(Element element) throws JSONException {
            JSONObject obj = new JSONObject();
            NamedNodeMap attrs = element.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                obj.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
            }
            StringBuilder text = new StringBuilder();
            NodeList children = element.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    add(obj, child.getNodeName(), convert((Element) child));
                } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    text.append(child.getNodeValue());
                }
            }
            String content = text.toString().trim();
            if (obj.length() == 0) return content;
            if (content.length() > 0) obj.put("content", content);
            return obj;
        }

        private static void add(JSONObject obj, String name, Object value) throws JSONException {
            Object old = obj.opt(name);
            if (old == null) obj.put(name, value);
            else if (old instanceof JSONArray) ((JSONArray) old).put(value);
            else obj.put(name, new JSONArray().put(old).put(value));
        }
    }
}
