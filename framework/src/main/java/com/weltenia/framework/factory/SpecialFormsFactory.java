/*
 * Collects label/field entries in order and turns them into one JGoodies FormLayout panel,
 * alongside static helpers that stack components into single-column panels. Callers register
 * entries through addLabelAndField, which appends to attrList and returns the entry's index, and
 * then call getPanelTextAreaEmbedded. That method walks attrList twice, first to encode the row
 * specification and then to place each component, and both walks must advance in step so every
 * component lands on an encoded row. When fieldAndLabel is set, a side component fills extra
 * columns to the right of the seven base columns.
 */
package com.weltenia.framework.factory;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.weltenia.framework.panel.handler.FormsPropertyPanelHandler;
import com.weltenia.framework.tools.enums.LabelType;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 不在原来JGOODIES的那三种模板内，组装所有的输入字段和按钮
 * 自动大小有一定的弹性，主要由自动数完成
 *
 */

public class SpecialFormsFactory {
    protected boolean bObscure;
    protected List<FieldAndLabel> attrList; // mainly fields & labels
    protected FieldAndLabel fieldAndLabel; // 边缘字段，可以是文本框，还可以是按钮
    /**
     * colDef is appended to flexColDef only when fieldAndLabel is set, adding column 8 (30dlu
     * spacer), 9 (label), 10 (gap) and 11 (field); its leading comma joins it onto the base spec.
     */
    protected String colLayoutTwoRows, flexColDef, colDef = ", 30dlu, [60dlu,pref],$lcgap, 100dlu";
    protected int maxCol = 5;
    /**
     * extraRowToAppend is concatenated to the encoded rows with no separator, so it must begin
     * with its own comma; scrollPaneSize is the filled row height for labelled SCROLL_BAR entries.
     */
    protected String extraRowToAppend, scrollPaneSize;
    protected boolean areaBelow;
    public static String COL_LAYOUT = "[70dlu,pref],$lcgap, 150dlu,0:grow",
            COL_LAYOUT_TWO_ROWS = "[70dlu,pref],$lcgap, 150dlu,40dlu,[75dlu,pref],$lcgap, 150dlu,0:grow";
    /**
     * Seven columns: 1 left label, 2 gap, 3 left field, 4 20dlu spacer, 5 right label, 6 gap, 7
     * right field; the placement code uses these indices directly.
     */
    public static final String FLEX_COL_DEF = "[60dlu,pref],$lcgap, 100dlu,20dlu,[60dlu,pref],$lcgap, 100dlu";

    public SpecialFormsFactory() {
        attrList = new ArrayList<SpecialFormsFactory.FieldAndLabel>();
        fieldAndLabel = null;
        flexColDef = FLEX_COL_DEF;
        bObscure = true;
        areaBelow = false;
        extraRowToAppend = null;
        colLayoutTwoRows = COL_LAYOUT_TWO_ROWS;
        scrollPaneSize = "50dlu";
    }

    /**
     * 构造上层一个panel并且只有这一个，是上层的第一个功能panel，sRowSizes可以有很多行
     * Builds a panel with the given panel in the first row and the second panel in the second row.
     *
     * @param panel     component for the first row
     * @param pan       component for the second row
     * @param sRowSizes row specification of the layout
     * @return the panel
     */
    public static JPanel buildUpperStagePanel(JComponent panel, JComponent pan, String sRowSizes) {
        // The single column stretches, and sRowSizes must define at least two rows because the
        // components go into rows 1 and 2.
        FormLayout layoutL1 = new FormLayout("fill:100dlu:grow", sRowSizes);
        PanelBuilder builderL1 = new PanelBuilder(layoutL1).border(Borders.createEmptyBorder("6dlu, 4dlu, 6dlu, 5dlu"));
        CellConstraints cc = new CellConstraints();
        builderL1.add(panel, cc.xy(1, 1));
        builderL1.add(pan, cc.xy(1, 2));
        return builderL1.getPanel();
    }

    /**
     * 创造一个区域区域，区域整体包含一个标签label和文本域
     * Builds a panel containing a label on one row, and an enveloping text area below it.
     */
    public static JPanel buildAreaPanel(String label, JTextArea area, String columnFormat, String rowHeight, boolean isOpaque) {
        return buildStandardStageLayout(label, columnFormat, rowHeight, createEnvelopedArea(area), isOpaque);
    }

    public static JPanel buildEditorPanel(String text, JEditorPane area, String columnFormat, String rowHeight, boolean isOpaque) {
        return buildStandardStageLayout(text, columnFormat, rowHeight, createEnvelopedArea(area), isOpaque);
    }

    /**
     * 创建一个标准层的内容，有一个标签和文本域在不同的行
     * */
    protected static JPanel buildStandardStageLayout(String text, String columnFormat, String rowHeight, JComponent component, boolean isOpaque) {
        // Row 1 holds the label, row 2 is a gap and row 3 gets the component, filled both ways to
        // take the rowHeight size; both sit in column 1 of columnFormat.
        FormLayout layout = new FormLayout(columnFormat, "p, $lcgap," + rowHeight);
        PanelBuilder builder = new PanelBuilder(layout);

        builder.addLabel(text, CC.xy(1, 1));
        builder.add(component, CC.xy(1, 3, "fill,fill"));
        return builder.getPanel();
    }

    /**
     * 创建垂直滚动的文本域
     * */
    protected static JComponent createEnvelopedArea(JTextArea area) {
        return new JScrollPane(area);
    }

    /**
     * 创建垂直滚动的文本域
     * */
    protected static JComponent createEnvelopedArea(JEditorPane area) {
        return new JScrollPane(area);
    }

    /**
     * 创建上呈栈视图的builder，和上面的代码很像，不过返回的是builder
     * Convenience method -- it makes this class reusable if other overlays need to be constructed.
     */
    public static PanelBuilder createUpperStagePanelBuilder(String rowSpec, boolean bObscure) {
        FormLayout layout = new FormLayout("fill:100dlu:grow", rowSpec);
        PanelBuilder builder = new PanelBuilder(layout);
        return builder;
    }

    public void setObscure(boolean bObscure) {
        this.bObscure = bObscure;
    }

    /**
     * Registers a TEXT_AND_BUTTON entry: the field spans columns 3 to 6 and the button sits in
     * column 7; the returned index is the entry's position in attrList.
     */
    public int addLabelAndField(Component label, Component field, Component btn) {
        FieldAndLabel lf = new FieldAndLabel(label, field, btn);
        attrList.add(lf);
        int lableAndField = attrList.size() - 1;
        return lableAndField;
    }

    public int addLabelAndField(Component label, Component field, LabelType labelType) {
        return addLabelAndField(label, field, labelType, null);
    }

    /**
     * height is read only for TEXT_AREA entries, where null falls back to 30dlu. labelType must
     * not be null, because both passes of getPanelTextAreaEmbedded call equals on it.
     */
    public int addLabelAndField(Component label, Component field, LabelType labelType, String height) {
        FieldAndLabel labelAndField = new FieldAndLabel(label, field);
        attrList.add(labelAndField);
        labelAndField.labelType = labelType;
        labelAndField.rowHeight = height;
        int laf = attrList.size() - 1;
        return laf;
    }

    public JPanel getPanelTextAreaEmbedded(boolean buildBorder) {
        if (attrList.isEmpty()) {
            return null;
        }
        /***** Construct rows and column for the FormLayout ******/
        String encodedRows = "";

        //*** FIRST, encode the rows needed by each entry ***/
        // two TEXT entries share one row
        int colCount = 0;
        String prefix = "";
        // Each entry's rows are joined by a $lcg gap row; types not handled below add no rows and
        // are also skipped when components are placed.
        for (FieldAndLabel lf : attrList) {
            if (lf.labelType.equals(LabelType.TEXT_LONG) || lf.labelType.equals(LabelType.TEXT_EXTRA_LONG) || lf.labelType.equals(LabelType.TEXT_AND_BUTTON) || lf.labelType.equals(LabelType.SEPARATOR)) {
                encodedRows += prefix + "p";
                colCount = 0;
            } else if (lf.labelType.equals(LabelType.TEXT)) {
                // Two consecutive TEXT entries share one row: the first adds it, the second adds
                // nothing and resets the count. For example TEXT, TEXT, TEXT_AREA encodes "p,
                // $lcg,p,$lcg,fill:30dlu", rows 1 to 5.
                if (colCount == 0) {
                    encodedRows += prefix + "p";
                    colCount = 1;
                } else
                    colCount = 0;
            } else if (lf.labelType.equals(LabelType.TEXT_AREA)) {
                // A text area takes three rows: its label row, a gap and a filled row of the given
                // height.
                if (lf.rowHeight != null)
                    encodedRows += prefix + "p,$lcg,fill:" + lf.rowHeight;
                else
                    encodedRows += prefix + "p,$lcg,fill:" + "30dlu";
                colCount = 0;
            } else if (lf.labelType.equals(LabelType.SCROLL_BAR)) {
                // An unlabelled scroll pane needs one row; a labelled one gets a label row, a gap
                // and a filled scrollPaneSize row.
                if (lf.label == null)
                    encodedRows += prefix + "p";
                else
                    encodedRows += prefix + "p,$lcg,fill:" + scrollPaneSize;
                colCount = 0;
            }
            // The separator is set only after the first entry, so the spec never starts with a
            // gap.
            if (prefix.length() == 0)// prefix is empty only in the first cycle of the loop
                prefix = ", $lcg,";
        }

        if (extraRowToAppend != null)
            encodedRows += extraRowToAppend;
        FormLayout layout;
        if (fieldAndLabel == null)
            layout = new FormLayout(flexColDef, encodedRows);
        else
            layout = new FormLayout(flexColDef + colDef, encodedRows);//extra columns here
        DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        if (buildBorder)
            builder.border(FormsPropertyPanelHandler.getDefaultBorder());

		/*** SECOND, add all fields, text areas, and scroll bars to form ***/
        int row = 1;
        int maxRow = 1;
        colCount = 0;
        // row is where the next entry goes and advances by 2 per single row (content plus gap);
        // colCount is 1 while a TEXT entry waits for its right-hand partner, and maxRow keeps the
        // first row of the last placed entry for sizing the side component.
        for (FieldAndLabel lf : attrList) {
            if (lf.labelType.equals(LabelType.TEXT_LONG) || lf.labelType.equals(LabelType.TEXT_EXTRA_LONG) || lf.labelType.equals(LabelType.TEXT_AND_BUTTON)) {
                // A half-filled TEXT row is left behind by moving past it, matching the first
                // pass, where that row was already encoded.
                if (colCount == 1)
                    row += 2;
                builder.add(lf.label, CC.xy(1, row));
                // TEXT_EXTRA_LONG spans columns 3 to 7; the other two span 3 to 6, leaving column
                // 7 for the button.
                if (lf.labelType.equals(LabelType.TEXT_EXTRA_LONG))
                    builder.add(lf.field, CC.xyw(3, row, 5));
                else {
                    builder.add(lf.field, CC.xyw(3, row, 4));
                    if (lf.labelType.equals(LabelType.TEXT_AND_BUTTON))
                        builder.add(lf.btn, CC.xy(7, row));
                }
                colCount = 0;
                maxRow = row;
                row += 2;
            } else if (lf.labelType.equals(LabelType.TEXT)) {
                maxRow = row;
                // The left entry uses columns 1 and 3 of the current row; the right one uses 5 and
                // 7 and then moves on to the next row. A null label or field, as from the
                // header-only constructor, leaves its cell empty.
                if (colCount == 0) {
                    if (lf.label != null)
                        builder.add(lf.label, CC.xy(1, row));
                    if (lf.field != null)
                        builder.add(lf.field, CC.xy(3, row));
                    colCount = 1;
                } else {
                    if (lf.label != null)
                        builder.add(lf.label, CC.xy(5, row));
                    if (lf.field != null)
                        builder.add(lf.field, CC.xy(7, row));
                    colCount = 0;
                    row += 2;
                }
            } else if (lf.labelType.equals(LabelType.TEXT_AREA)) {
                if (colCount == 1)
                    row += 2;
                builder.add(lf.label, CC.xy(1, row));
                // Tracing TEXT, TEXT, TEXT_AREA: the label goes at (1,3) and the pane spans rows 3
                // to 5 in columns 3 to 7, or rows 4 to 5 in columns 1 to 7 when areaBelow is set;
                // row then jumps by 4 to 7.
                if (areaBelow)
                    builder.add(new JScrollPane(lf.field), CC.xywh(1, row + 1, 7, 2));
                else
                    builder.add(new JScrollPane(lf.field), CC.xywh(3, row, 5, 3));
                colCount = 0;
                maxRow = row;
                row += 4;
            } else if (lf.labelType.equals(LabelType.SCROLL_BAR)) {
                if (colCount == 1)
                    row += 2;// left column
                // With the default maxCol of 5 both spans end at column 7: full width from column
                // 1, or columns 3 to 7 over three rows beside a label.
                if (lf.label == null)// no label: the field spans the full width
                    builder.add(lf.field, CC.xywh(1, row, maxCol + 2, 1));
                else {
                    builder.add(lf.label, CC.xy(1, row));
                    builder.add(lf.field, CC.xywh(3, row, maxCol, 3));
                }
                colCount = 0;
                maxRow = row;
                if (lf.label == null)
                    row += 2;
                else
                    row += 4;
            } else if (lf.labelType.equals(LabelType.SEPARATOR)) {
                if (colCount == 1)
                    row += 2;// left column
                builder.addSeparator("", CC.xyw(1, row, 7));
                colCount = 0;
                maxRow = row;
                row += 2;
            }
        }

		/*** THIRD, append things like buttons and so on to the side ***/
        if (fieldAndLabel != null) { // labels and fields on right side of builder
            // The side label sits in row 1 and the side field starts at row 3, spanning maxRow - 2
            // rows, so maxRow 3 gives one row; an appended extra row lengthens that span by one.
            if (extraRowToAppend != null)
                maxRow += 1;
            builder.add(fieldAndLabel.label, CC.xyw(9, 1, 1));
            builder.add(fieldAndLabel.field, CC.xywh(9, 3, 3, maxRow - 2));
        }
        return builder.getPanel();
    }


	/****** Auxiliary class to help with labels and fields ******/

    protected class FieldAndLabel {
        public Component label, field, btn;
        public String labelText;
        public LabelType labelType;
        public String rowHeight;

        public FieldAndLabel(Component label, Component field) {
            this.label = label;
            this.field = field;
            btn = null;
            rowHeight = null;
            labelType = LabelType.TEXT;
        }

        public FieldAndLabel(Component label, Component field, Component btn) {
            this.label = label;
            this.field = field;
            this.btn = btn;
            labelType = LabelType.TEXT_AND_BUTTON;
        }

        /**
         * Header-only entry of type TEXT with null components; since placement skips null
         * components, it fills a TEXT slot without adding anything.
         */
        public FieldAndLabel(String header) {
            label = field = btn = null;
            labelText = header;
            labelType = LabelType.TEXT;
        }
    }
}
