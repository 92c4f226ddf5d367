/*
 * Assembles an editing panel from the title, quality label, list bar, list extras and border set
 * through the inherited setters, plus the view from setListView, all read when getPanel is called.
 * The layout has one stretching column, plus a pref column for the quality label when present.
 * Rows hold the optional title and a gap, then the view, then an optional bar combining list bar
 * and extras.
 */
package com.weltenia.framework.jgoodies;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Builds a panel with an optional title and quality label, the attributes view, and an optional bar
 * holding the list buttons and the list extras.
 *
 */

public class EditingStateBuilder extends BasicPanelBuilder {
    private JComponent attrView;
    /**
     * Used as the first column's spec; being static, a change affects every builder.
     */
    public static String rowLayout = "default:grow";
    private static Border defaultBorder = null;

    public void setListView(JComponent listView) {
        attrView = listView;
    }

    public JComponent getPanel() {
        // Extra column for the quality label, shown in the first row.
        String col4 = "";
        if (qualityLabel != null)
            col4 = ", pref";
        FormLayout layout;
        // Without a title the view takes row 1 and the bar row 2; with one, the title is row 1,
        // gap row 2, view row 3 and bar row 4.
        if (titleLabel == null)
            layout = new FormLayout(rowLayout + col4, "top:p, p");
        else
            layout = new FormLayout(rowLayout + col4, "[14dlu,p], $lcg, p, p");
        // A border from setBorder wins; otherwise the shared default is used.
        PanelBuilder builder = new PanelBuilder(layout).border(border != null ? border : getDefaultBorder());
        int row = 1;
        if (titleLabel != null) {
            builder.add(titleLabel, CC.xy(1, 1));
            if (qualityLabel != null)
                builder.add(qualityLabel, CC.xy(2, 1));
            row += 2;
        } else if (qualityLabel != null)
            builder.add(qualityLabel, CC.xy(2, 1));
        builder.add(attrView, CC.xy(1, row));
        if ((listBar != null) || (extraList != null))
            builder.add(buildDecoratedListBarAndExtras(), CC.xy(1, row + 1));
        return builder.build();
    }

    private JComponent buildDecoratedListBarAndExtras() {
        // The leading $rgap row spaces the buttons from the view; the list bar goes in column 1
        // and the extras in column 3 after a gap.
        FormLayout layout = new FormLayout("default, $ugap, pref", "$rgap, p");
        PanelBuilder builder = new PanelBuilder(layout);
        if (listBar != null)
            builder.add(listBar, CC.xy(1, 2));
        if (extraList != null)
            builder.add(extraList, CC.xy(3, 2));
        return builder.getPanel();
    }

    /**
     * Lazily created default empty border.
     */
    public static Border getDefaultBorder() {
        // Created on first use, then shared by every panel built without its own border.
        if (defaultBorder == null)
            defaultBorder = Borders.createEmptyBorder("12dlu, 6dlu, 14dlu, 6dlu");
        return defaultBorder;
    }
}
