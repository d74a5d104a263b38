// Stand-in for Cling's DIDL-Lite object (org.fourthline.cling.support.model.DIDLObject), written from this app's callers.
package org.fourthline.cling.support.model;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An item or container of a DIDL-Lite document: id, parent id, dc:title, dc:creator, upnp:class,
 * further dc:/upnp: properties and res elements.
 */
public abstract class DIDLObject {

    private String id;
    private String parentID;
    private String title;
    private String creator;
    private boolean restricted = true;
    private Class clazz;
    private List<Property> properties = new ArrayList<Property>();
    private List<Res> resources = new ArrayList<Res>();

    protected DIDLObject(Class clazz) {
        this.clazz = clazz;
    }

    protected DIDLObject(DIDLObject other) {
        this(other.clazz);
        id = other.id;
        parentID = other.parentID;
        title = other.title;
        creator = other.creator;
        restricted = other.restricted;
        properties = new ArrayList<Property>(other.properties);
        resources = new ArrayList<Res>(other.resources);
    }

    protected DIDLObject(Class clazz, String id, String parentID, String title, String creator, Res... resources) {
        this(clazz);
        this.id = id;
        this.parentID = parentID;
        this.title = title;
        this.creator = creator;
        this.resources = new ArrayList<Res>(Arrays.asList(resources));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public List<Res> getResources() {
        return resources;
    }

    public Res getFirstResource() {
        return resources.isEmpty() ? null : resources.get(0);
    }

    /**
     * The first property of that kind, or null.
     */
    public <P extends Property> P getFirstProperty(java.lang.Class<P> type) {
        for (Property property : properties) {
            if (type.isInstance(property)) {
                return type.cast(property);
            }
        }
        return null;
    }

    /**
     * A upnp:class value such as "object.item.videoItem".
     */
    public static class Class {

        private final String value;

        public Class(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A dc: or upnp: element with its text value, named without the prefix (e.g. "albumArtURI").
     */
    public abstract static class Property<V> {

        private final String prefix;
        private final String descriptorName;
        private final V value;

        public Property() {
            this(null, null, null);
        }

        protected Property(String prefix, String descriptorName, V value) {
            this.prefix = prefix;
            this.descriptorName = descriptorName;
            this.value = value;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getDescriptorName() {
            return descriptorName;
        }

        public V getValue() {
            return value;
        }

        public static class DC {

            public static class DATE extends Property<String> {
                public DATE(String value) {
                    super("dc", "date", value);
                }
            }
        }

        public static class UPNP {

            public static class ALBUM extends Property<String> {
                public ALBUM(String value) {
                    super("upnp", "album", value);
                }
            }

            public static class ARTIST extends Property<String> {
                public ARTIST(String value) {
                    super("upnp", "artist", value);
                }
            }

            public static class ALBUM_ART_URI extends Property<URI> {
                public ALBUM_ART_URI(URI value) {
                    super("upnp", "albumArtURI", value);
                }
            }

            public static class ICON extends Property<URI> {
                public ICON(URI value) {
                    super("upnp", "icon", value);
                }
            }
        }
    }
}
