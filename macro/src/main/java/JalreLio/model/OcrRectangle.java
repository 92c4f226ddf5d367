/*
 * Stores a rectangle found by text recognition together with its color and recognised text.
 * Further data can be attached through setters: a font, a list of GsV2 objects and an outer
 * bounding rectangle. Apart from the constructor's three values, everything is a plain getter or
 * setter.
 */
package JalreLio.model;

import com.weltenia.ai.rulebase.objects.basic.GsV2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.List;

public class OcrRectangle extends Rectangle
{
    private Color bColor;
    private String text;
    /**
     * Font, GsV2 list and outer constraint are package-visible and stay null until set.
     */
    Font font = null;
    List<GsV2> listGs = null;
    Rectangle rectangleOuterConstraint = null;
    
    public OcrRectangle(Color bColor, String text, Rectangle rectangle)
    {
        // Position and size are taken over from the given rectangle through Rectangle's copy
        // constructor.
        super(rectangle);
        this.bColor = bColor;
        this.text = text;
    }

    /**
     * @return the bColor
     */
    public Color getbColor()
    {
        return bColor;
    }

    /**
     * @param bColor the bColor to set
     */
    public void setbColor(Color bColor)
    {
        this.bColor = bColor;
    }

    /**
     * @return the text
     */
    public String getText()
    {
        return text;
    }

    /**
     * @param text the text to set
     */
    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * @return the font
     */
    public Font getFont()
    {
        return font;
    }

    /**
     * @param font the font to set
     */
    public void setFont(Font font)
    {
        this.font = font;
    }

    /**
     * @return the listGs
     */
    public List<GsV2> getListGs()
    {
        return listGs;
    }

    /**
     * @param listGs the listGs to set
     */
    public void setListGs(List<GsV2> listGs)
    {
        this.listGs = listGs;
    }

    /**
     * @return the rectangleOuterConstraint
     */
    public Rectangle getRectangleOuterConstraint()
    {
        return rectangleOuterConstraint;
    }

    /**
     * @param rectangleOuterConstraint the rectangleOuterConstraint to set
     */
    public void setRectangleOuterConstraint(Rectangle rectangleOuterConstraint)
    {
        this.rectangleOuterConstraint = rectangleOuterConstraint;
    }
}
