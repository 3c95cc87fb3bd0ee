/*
 * Pairs a text with an image path, and toString returns the text.
 */
package draranex.music.homay;

public class textRowType {

    public String Text;
    public String Image;

    public textRowType(String _text, String _image) {

        this.Image = _image;
        this.Text = _text;


    }

    @Override
    public String toString() {
        return Text;
    }

}
