/*
 * Named holder for a growing list of text lines; a null name becomes "" and null lines are
 * ignored.
 */
package com.weltenia.basic.file.services.objects;

import java.util.ArrayList;

public class Content
{
    private String name;
    ArrayList<String> lines = new ArrayList<String>();

    public Content(String name)
    {
        this.name = name != null ? name : "";
    }

    public String getName()
    {
        return name;
    }

    public void addLine(String line)
    {
        if (line != null)
        {
            lines.add(line);
        }
    }

    public ArrayList<String> getLines()
    {
        // The live list is returned, so changes a caller makes to it show up in this object.
        return lines;
    }
}
