/*
 * Central factory for the dialog look: it holds shared fonts, colours and fixed button sizes, and
 * builds preconfigured Swing buttons, header panels, titled tree and table panels, remark panes
 * and popup menus. Callers reach it through the lazily created singleton from getInstance, while
 * the colour helpers are static and read the mutable backgroundColor field. Icons come either from
 * the name-keyed registry, filled by addImageHashMap and read by getImageHashMap, or straight from
 * the classpath under iconsPath. openDialog is the last step for a frame: it centres the frame on
 * the screen, sets the project icon and shows it.
 */
package com.weltenia.framework.dialog.layout;

import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.uif2.component.TitledPanel;
import com.weltenia.framework.recourses.Text;
import com.weltenia.framework.service.MainService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

public class Style {

    /**
     * Public, non-final static fonts and colours, so any code can swap them for every component
     * built afterwards.
     */
    public static Font defaultFont = new Font("Sans-Serif", Font.PLAIN, 11);
    public static Font headerFont = new Font("Sans-Serif", Font.PLAIN, 12);
    public static Color backgroundColor = new Color(240, 240, 220);
    // BTN default
    public static final Dimension defaultIconBtnSize = new Dimension(40, 22);
    public static final Dimension defaultBtnSize = new Dimension(120, 25);
    public static final Color blue1 = new Color(140, 200, 228);
    public static final Color blue2 = new Color(178, 219, 228);
    public static final Color yellow1 = new Color(246, 225, 86);
    public static final Color yellow2 = new Color(255, 230, 153);
    public static final Color lightGray = new Color(210, 210, 210);
    public static final Dimension tablePanelMinDim = new Dimension(200, 100);
    public static final Dimension dialogMinDim = new Dimension(800, 600);
    public static final Dimension treePanelMinDim = new Dimension(200, 200);

    // ImageIcons
    private final HashMap<String, ImageIcon> imageHashMap = new HashMap<String, ImageIcon>();
    // wer nicht im HM gefunden wird, wird hier einfach festgehalten
    private final HashMap<String, ImageIcon> imageUnknownHashMap = new HashMap<String, ImageIcon>();
    /**
     * Classpath prefix that getIcon and the add, remove and next buttons put in front of a file
     * name, for example "add.png".
     */
    public static final String iconsPath = "com/weltenia/framework/recourses/";

    /**
     * Used by createBtnUp, createBtnDown and setIcon only when non-null; a null field leaves the
     * button or frame without that icon.
     */
    private ImageIcon moveUpIcon;
    private ImageIcon moveDownIcon;
    private ImageIcon projectIcon;
    private ImageIcon companyIcon;
    private ImageIcon aboutIcon;

    private static Style instance = null;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static Style getInstance() {
        if (instance == null) {
            instance = new Style();
        }
        return instance;
    }

    /**
     * Both items report to the same listener, so the listener must tell them apart by source or
     * action command; the first item is the add text and the second the remove text.
     */
    public JPopupMenu createStandardPopupMenu(final ActionListener menuListener) {
        JPopupMenu popupMenu = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem(Text.getAddTxt());
        popupMenu.add(menuItem);
        menuItem.setHorizontalTextPosition(SwingConstants.LEFT);
        menuItem.addActionListener(menuListener);

        menuItem = new JMenuItem(Text.getRemoveTxt());
        popupMenu.add(menuItem);
        menuItem.setHorizontalTextPosition(SwingConstants.LEFT);
        menuItem.addActionListener(menuListener);

        return popupMenu;
    }

    /**
     * Pinning minimum, maximum and preferred size to 120x25 keeps layout managers from stretching
     * or shrinking the button. It starts disabled, so the caller must enable it.
     */
    public final void setDefaultBtn(final JButton btn, final String text) {
        btn.setText(text);
        btn.setBorder(new TitledBorder(""));
        btn.setMaximumSize(defaultBtnSize);
        btn.setMinimumSize(defaultBtnSize);
        btn.setPreferredSize(defaultBtnSize);
        btn.setHorizontalAlignment(SwingConstants.CENTER);
        btn.setMargin(new Insets(0, 0, 0, 0));
        btn.setEnabled(false);
    }

    /**
     * Same setup as setDefaultBtn but at 40x22 and without text. It also starts disabled.
     */
    public final void setDefaultIconBtn(final JButton btn) {
        btn.setBorder(new TitledBorder(""));
        btn.setMaximumSize(defaultIconBtnSize);
        btn.setMinimumSize(defaultIconBtnSize);
        btn.setPreferredSize(defaultIconBtnSize);
        btn.setHorizontalAlignment(SwingConstants.CENTER);
        btn.setMargin(new Insets(0, 0, 0, 0));
        btn.setEnabled(false);
    }


    /**
     * Registers an icon under a name; a repeated name replaces the earlier icon.
     */
    public void addImageHashMap(final String name, final ImageIcon image) {
        imageHashMap.put(name, image);
    }

    /**
     * Unknown names fall back to getAboutIcon. imageUnknownHashMap records each missing name so
     * the warning prints only once. For example, asking twice for "x" prints one line and returns
     * the about icon both times. Registering "x" later is still seen, because imageHashMap is
     * checked first.
     */
    public ImageIcon getImageHashMap(final String name) {
        if (!imageHashMap.containsKey(name)) {
            if (!imageUnknownHashMap.containsKey(name)) {
                System.out.println("no imageIcon for " + name);
                imageUnknownHashMap.put(name, null);
            }
            return getAboutIcon();
        } else {
            return imageHashMap.get(name);
        }
    }

    /**
     * Changes the colour that getEditModeColor and getBackgroundColor return from now on;
     * components already coloured are not updated.
     */
    public static void setBackgroundColor(Color color) {
        backgroundColor = color;
    }

    /**
     * If the resource is not found, getResource gives null and the ImageIcon constructor throws.
     * The catch then returns the aboutIcon field instead.
     */
    public ImageIcon getIcon(final String name) {
        try {
            ClassLoader classloader = getClass().getClassLoader();
            return new ImageIcon(classloader.getResource(iconsPath + name));
        } catch (Exception e) {
            return aboutIcon;
        }
    }

    /**
     * White marks an editable state; otherwise the current shared background colour is used.
     */
    public static Color getEditModeColor(boolean bEditState) {
        if (bEditState) {
            return Color.white;
        } else {
            return backgroundColor;
        }
    }

    public void setIcon(final JFrame frame) {
        if (projectIcon != null) {
            frame.setIconImage(projectIcon.getImage());
        }
    }

    public ImageIcon getProjectIcon() {
        return projectIcon;
    }

    public ImageIcon getCompanyIcon() {
        return companyIcon;
    }

    public ImageIcon getAboutIcon() {
        return aboutIcon;
    }

    /**
     * The glue after the label pushes the label to the left edge when the box is wider than
     * needed.
     */
    public Box createBoxWithLabel(final String text) {
        Box box = new Box(BoxLayout.X_AXIS);
        box.setBorder(new EmptyBorder(2, 2, 2, 2));
        // label
        box.add(createLabel(text));
        box.add(Box.createHorizontalGlue());

        return box;
    }

    private JLabel createLabel(final String text) {
        // The added spaces pad the text on both sides inside the label.
        JLabel label = new JLabel(" " + text + " ");
        return label;
    }

    /**
     * Turning off focus paint, rollover, border and content fill leaves only the icon visible.
     */
    public JButton createIconBtn(final ImageIcon icon) {
        JButton btn = new JButton();
        btn.setFocusPainted(false);
        btn.setRolloverEnabled(false);
        btn.setBorderPainted(false);
        btn.setContentAreaFilled(false);
        btn.setIcon(icon);

        return btn;
    }

    public JPanel createPanelWithLabel(final String text) {
        return createPanelWithLabel(text, null);
    }

    // panel with label and iconButton
    public JPanel createPanelWithLabel(final String text, final ImageIcon icon) {
        JPanel panel = new JPanel();
        if (MemoryFocus.paintFoc) {
            panel.setForeground(Color.white);
            panel.setBackground(blue1);
        } else {
            panel.setForeground(Color.black);
            panel.setBackground(blue2);
        }
        if (icon != null) {
            JButton btn = new JButton(icon);
            btn.setEnabled(true);
            btn.setBorder(null);
            panel.add(btn, BorderLayout.EAST);
        }
        // label
        panel.add(createLabel(text), BorderLayout.WEST);
        panel.setFocusable(true);
        // The 30-pixel maximum height stops the header from growing vertically when it sits in a
        // vertical BoxLayout, as in createPanelWithHeader and createRemarkPane.
        panel.setMaximumSize(new Dimension(2000, 30));

        return panel;
    }

    public JComponent createTreePanel(final String text, final JTree tree, final int focusIndex) {
        return createTreePanelWithTitle(text, tree, focusIndex, null);
    }

    /**
     * The tree is wrapped in a stripped scroll pane from the current JGoodies component factory.
     * The panel is shown selected, and a null icon leaves the title without an icon.
     */
    public JComponent createTreePanelWithTitle(final String text, final JTree tree, final int focusIndex, final ImageIcon imageIcon) {
        TitledPanel sif = new TitledPanel();
        sif.setTitle(text);
        sif.setIcon(imageIcon);
        sif.setContent(JGComponentFactory.getCurrent().createStrippedScrollPane(tree));
        sif.setSelected(true);
        return sif;
    }

    /**
     * iSplit is passed on as the split orientation and iDivider becomes the divider position in
     * pixels.
     */
    public JSplitPane createSplitPane(final int iDivider, final int iSplit, final JPanel panel1, final JPanel panel2) {
        JSplitPane splitPane = JGComponentFactory.getCurrent().createSplitPane(iSplit, panel1, panel2);
        splitPane.setDividerLocation(iDivider);
        return splitPane;
    }

    /**
     * Same as createTreePanelWithTitle but for a table and without a title icon.
     */
    public JComponent createTablePanel(final String text, final SpecialTable table, final int focusIndex) {
        TitledPanel sif = new TitledPanel();
        sif.setTitle(text);
        sif.setContent(JGComponentFactory.getCurrent().createStrippedScrollPane(table));
        sif.setSelected(true);
        return sif;
    }

    /**
     * Stacks the coloured header panel above comp. SpecialFocusListener is given the header panel
     * and focusIndex, and the same index is stored as the focus order.
     */
    public SpecialPanel createPanelWithHeader(final String text, final JComponent comp, final int focusIndex) {
        SpecialPanel panelWH = new SpecialPanel(text);
        panelWH.setBorder(BorderFactory.createEtchedBorder());
        panelWH.setLayout(new BoxLayout(panelWH, BoxLayout.Y_AXIS));

        // panel mit label
        JPanel panel = createPanelWithLabel(text);
        panelWH.add(panel, BorderLayout.NORTH);

        // FOCUS
        panelWH.addFocusListener(new SpecialFocusListener(panel, focusIndex));
        panelWH.setFocusOrder(focusIndex);
        panelWH.setFocusable(true);
        panelWH.add(comp, BorderLayout.CENTER);

        return panelWH;
    }

    /**
     * Uses "remark" as the header text.
     */
    public void createRemarkPane(final JPanel panel, final JTextArea remarkArea, final int focusIndex) {
        createRemarkPane(panel, remarkArea, focusIndex, "remark");
    }

    /**
     * The text component gets the focus listener tied to the header panel, so its focus events go
     * to the listener for that header. The component is made read-only. Line wrap is turned on
     * only for a JTextArea, because other text components have no such setting.
     */
    public void createRemarkPane(final JPanel panel, final JTextComponent remakrArea, final int focusIndex, final String labelText) {
        // Remark
        panel.setBorder(BorderFactory.createEtchedBorder());

        // debug disabled
        panel.setDebugGraphicsOptions(0);
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        // panel mit label
        JPanel labelPanel = createPanelWithLabel(labelText);
        remakrArea.addFocusListener(new SpecialFocusListener(labelPanel, focusIndex));
        panel.add(labelPanel, BorderLayout.NORTH);

        JScrollPane scrollpaneRemark = new JScrollPane();
        panel.add(scrollpaneRemark, BorderLayout.CENTER);
        remakrArea.setEditable(false);

        if (remakrArea instanceof JTextArea) {
            ((JTextArea) remakrArea).setLineWrap(true);
        }
        // The text component goes into the viewport of the scroll pane, so it scrolls instead of
        // growing the panel.
        scrollpaneRemark.getViewport().add(remakrArea, BorderLayout.CENTER);
    }

    // should not be used anymore
    @Deprecated
    public void createSimpleRemarkPane(final JPanel panel, final JTextComponent remarkComp, final String text) {
        // Uses a titled border instead of a coloured header panel and adds no focus listener.
        panel.setBorder(BorderFactory.createTitledBorder(text));
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        JScrollPane scrollpaneRemark = new JScrollPane();
        panel.add(scrollpaneRemark, BorderLayout.CENTER);
        remarkComp.setEditable(false);
        if (remarkComp instanceof JTextArea) {
            ((JTextArea) remarkComp).setLineWrap(true);
        }
        scrollpaneRemark.getViewport().add(remarkComp, BorderLayout.CENTER);
    }

    public JButton createBtnRemove() {
        JButton btnRemove = new JButton();
        btnRemove.setFocusable(false);
        btnRemove.setToolTipText(Text.getRemoveTxt());
        setDefaultIconBtn(btnRemove);
        // There is no fallback here: if the image is not on the classpath, building the ImageIcon
        // throws and the button is not returned.
        btnRemove.setIcon(new ImageIcon(this.getClass().getClassLoader().getResource(Style.iconsPath + "remove.png")));

        return btnRemove;
    }

    /**
     * Only the default icon-button setup is applied; it gets no icon and no tooltip.
     */
    public JButton createBtnBack() {
        JButton btnBack = new JButton();
        btnBack.setFocusable(false);
        setDefaultIconBtn(btnBack);

        return btnBack;
    }

    public JButton createBtnAdd() {
        JButton btnAdd = new JButton();
        btnAdd.setFocusable(false);
        btnAdd.setToolTipText(Text.getAddTxt());
        setDefaultIconBtn(btnAdd);
        btnAdd.setIcon(new ImageIcon(this.getClass().getClassLoader().getResource(Style.iconsPath + "add.png")));

        return btnAdd;
    }

    public JButton createBtnNext() {
        JButton btnNext = new JButton();
        btnNext.setFocusable(false);
        setDefaultIconBtn(btnNext);
        btnNext.setIcon(new ImageIcon(this.getClass().getClassLoader().getResource(Style.iconsPath + "next.png")));

        return btnNext;
    }

    /**
     * The button is not focusable, so clicking it leaves keyboard focus where it was.
     */
    public JButton createBtnUp() {
        JButton btnUp = new JButton();
        btnUp.setFocusable(false);
        btnUp.setToolTipText("move up");
        setDefaultIconBtn(btnUp);

        if (moveUpIcon != null) {
            btnUp.setIcon(moveUpIcon);
        }
        return btnUp;
    }

    public JButton createBtnDown() {
        JButton btnDown = new JButton();
        btnDown.setFocusable(false);
        btnDown.setToolTipText("move down");
        setDefaultIconBtn(btnDown);

        if (moveDownIcon != null) {
            btnDown.setIcon(moveDownIcon);
        }
        return btnDown;
    }

    public static Color getBackgroundColor() {
        return backgroundColor;
    }

    public static Color getBackgroundEditable() {
        return Color.white;
    }

    /**
     * Returns a SpecialComboBox with setInputListItems(true) applied, typed as a plain JComboBox.
     */
    public JComboBox getEditableCombobox() {
        SpecialComboBox combobox = new SpecialComboBox();
        combobox.setInputListItems(true);
        return combobox;
    }

    /*
     * simple panel with table
     */
    public SpecialPanel createSimpleTablePanel(final SpecialTable table) {
        // "?" is passed as the panel text, and the table goes straight into the scroll pane
        // viewport with no header.
        SpecialPanel subPnlTable = new SpecialPanel("?");
        subPnlTable.setBorder(BorderFactory.createEtchedBorder());
        subPnlTable.setDebugGraphicsOptions(0);
        subPnlTable.setLayout(new BoxLayout(subPnlTable, BoxLayout.Y_AXIS));
        JScrollPane scrlpaneParameter = new JScrollPane();
        subPnlTable.add(scrlpaneParameter, BorderLayout.CENTER);
        scrlpaneParameter.getViewport().add(table, BorderLayout.CENTER);
        return subPnlTable;
    }

    public void openDialog(final JFrame frame) {
        try {
            // Validate frames that have preset sizes
            frame.validate();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = frame.getSize();
            // Clamping only affects the position math; the frame itself is not resized. On a
            // 1920x1080 screen an 800x600 frame is placed at (560, 240), and a frame 1200 high is
            // treated as 1080, so its top sits at y 0.
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

            // The project icon is set before setVisible, so the window shows up already carrying
            // it.
            setIcon(frame);

            frame.setVisible(true);
        } catch (Exception e) {
            // Any failure while placing or showing the frame is logged as severe with the frame
            // class name and is not rethrown.
            MainService.getLogger().severe("open dialog: error " + frame.getClass().getSimpleName() + "  " + e.getMessage());
        }
    }

}
