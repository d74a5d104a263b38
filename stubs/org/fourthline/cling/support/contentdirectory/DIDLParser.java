// Stand-in for Cling's DIDL-Lite reader and writer (org.fourthline.cling.support.contentdirectory.DIDLParser), written from this app's callers.
package org.fourthline.cling.support.contentdirectory;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.net.URI;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads and writes DIDL-Lite: items and containers with dc:title, dc:creator, upnp:class,
 * dc:date, upnp:album, upnp:artist, upnp:albumArtURI, upnp:icon and res. Other elements are
 * skipped. The prefixes must be declared, as the DIDL-Lite schema requires.
 */
public class DIDLParser {

    public DIDLContent parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        DIDLContent content = new DIDLContent();
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && "item".equals(node.getLocalName())) {
                content.addItem(read(new Item(), (Element) node));
            } else if (node instanceof Element && "container".equals(node.getLocalName())) {
                Container container = read(new Container(), (Element) node);
                // Only childCount is read from a container here. Its searchable attribute is
                // dropped, while Cling's parser keeps it, so a container that is parsed and then
                // generated loses searchable.
                if (((Element) node).hasAttribute("childCount")) {
                    container.setChildCount(Integer.valueOf(((Element) node).getAttribute("childCount")));
                }
                content.addContainer(container);
            }
        }
        return content;
    }

    private <T extends DIDLObject> T read(T object, Element element) {
        object.setId(element.getAttribute("id"));
        object.setParentID(element.getAttribute("parentID"));
        object.setRestricted(element.getAttribute("restricted").matches("1|true"));
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (!(children.item(i) instanceof Element)) {
                continue;
            }
            Element child = (Element) children.item(i);
            String text = child.getTextContent().trim();
            switch (child.getLocalName()) {
                case "title":
                    object.setTitle(text);
                    break;
                case "creator":
                    object.setCreator(text);
                    break;
                case "class":
                    object.setClazz(new DIDLObject.Class(text));
                    break;
                case "date":
                    object.getProperties().add(new DIDLObject.Property.DC.DATE(text));
                    break;
                case "album":
                    object.getProperties().add(new DIDLObject.Property.UPNP.ALBUM(text));
                    break;
                case "artist":
                    object.getProperties().add(new DIDLObject.Property.UPNP.ARTIST(text));
                    break;
                case "albumArtURI":
                    object.getProperties().add(new DIDLObject.Property.UPNP.ALBUM_ART_URI(URI.create(text)));
                    break;
                case "icon":
                    object.getProperties().add(new DIDLObject.Property.UPNP.ICON(URI.create(text)));
                    break;
                case "res":
                    // Bitrate, resolution and the other res attributes that Cling's parser reads
                    // are not read here, although generate writes bitrate and resolution. A
                    // parse-then-generate round trip therefore drops them.
                    object.getResources().add(new Res(
                            child.hasAttribute("protocolInfo") ? new ProtocolInfo(child.getAttribute("protocolInfo")) : null,
                            child.hasAttribute("size") ? Long.valueOf(child.getAttribute("size")) : null,
                            child.hasAttribute("duration") ? child.getAttribute("duration") : null,
                            null,
                            text));
                    break;
                default:
                    break;
            }
        }
        return object;
    }

    public String generate(DIDLContent content) throws Exception {
        StringBuilder sb = new StringBuilder("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
        for (Container container : content.getContainers()) {
            sb.append("<container");
            attribute(sb, "id", container.getId());
            attribute(sb, "parentID", container.getParentID());
            attribute(sb, "childCount", container.getChildCount());
            attribute(sb, "restricted", container.isRestricted());
            attribute(sb, "searchable", container.isSearchable());
            sb.append('>');
            body(sb, container);
            sb.append("</container>");
        }
        for (Item item : content.getItems()) {
            sb.append("<item");
            attribute(sb, "id", item.getId());
            attribute(sb, "parentID", item.getParentID());
            attribute(sb, "restricted", item.isRestricted());
            sb.append('>');
            body(sb, item);
            sb.append("</item>");
        }
        return sb.append("</DIDL-Lite>").toString();
    }

    private void body(StringBuilder sb, DIDLObject object) {
        element(sb, "dc:title", object.getTitle());
        element(sb, "dc:creator", object.getCreator());
        element(sb, "upnp:class", object.getClazz() == null ? null : object.getClazz().getValue());
        for (DIDLObject.Property property : object.getProperties()) {
            element(sb, property.getPrefix() + ":" + property.getDescriptorName(), property.getValue());
        }
        for (Res res : object.getResources()) {
            sb.append("<res");
            attribute(sb, "protocolInfo", res.getProtocolInfo());
            attribute(sb, "size", res.getSize());
            attribute(sb, "duration", res.getDuration());
            attribute(sb, "bitrate", res.getBitrate());
            attribute(sb, "resolution", res.getResolution());
            sb.append('>').append(ModelUtil.escape(res.getValue())).append("</res>");
        }
    }

    private void attribute(StringBuilder sb, String name, Object value) {
        if (value != null) {
            sb.append(' ').append(name).append("=\"").append(ModelUtil.escape(ModelUtil.toValueString(value))).append('"');
        }
    }

    private void element(StringBuilder sb, String name, Object value) {
        if (value != null) {
            sb.append('<').append(name).append('>').append(ModelUtil.escape(value.toString())).append("</").append(name).append('>');
        }
    }
}
