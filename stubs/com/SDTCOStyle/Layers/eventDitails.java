// Replacement for the maker's library, which is served nowhere.
package com.SDTCOStyle.Layers;

public class eventDitails {
    public String URL;
}
