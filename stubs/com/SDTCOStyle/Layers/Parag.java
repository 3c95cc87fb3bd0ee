// Replacement for the maker's library, which is served nowhere.
package com.SDTCOStyle.Layers;

public class Parag {
    public String Text = "";
    public String Image = "";
    public String StylePath = "";
    public int V = 0;
    public boolean CanShare = false;
}
