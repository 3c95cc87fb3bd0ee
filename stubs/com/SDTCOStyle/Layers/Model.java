// Replacement for the maker's library, which is served nowhere.
package com.SDTCOStyle.Layers;

public class Model {
    public enum eventType {html}

    public eventDitails e;
    public String Title;

    public Model(String title, boolean b, String s, eventType type, Object o) {
        this.Title = title;
    }
}
