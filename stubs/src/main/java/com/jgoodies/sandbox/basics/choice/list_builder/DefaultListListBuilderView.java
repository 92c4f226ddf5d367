// Stand-in for the commercial JGoodies Sandbox library (com.jgoodies.sandbox.basics.choice.list_builder.DefaultListListBuilderView).
package com.jgoodies.sandbox.basics.choice.list_builder;

import com.jgoodies.forms.builder.FormBuilder;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Two lists side by side: the options and the built list, with buttons to add the selected options,
 * remove the selected built items, add or remove all, and move built items up or down. Subclasses hear
 * of changes through handleOptionsDataChange, handleOptionsSelectionChanged and handleBuiltListDataChanged.
 */
public class DefaultListListBuilderView<E> {

    protected final DefaultListListBuilderModel<E> model;

    private final JList<E> optionsList;
    private final JList<E> builtList;
    private final JButton addButton = new JButton("\u2192");
    private final JButton removeButton = new JButton("\u2190");
    private final JButton addAllButton = new JButton("\u21D2");
    private final JButton removeAllButton = new JButton("\u21D0");
    private final JButton moveUpButton = new JButton("\u2191");
    private final JButton moveDownButton = new JButton("\u2193");
    private JLabel optionsLabel;
    private final JLabel builtListLabel = new JLabel();
    private JComponent optionsFilterView;
    private JComponent optionsSummaryView;
    private JComponent builtListSummaryView;
    private String sListViewColumn = "fill:100dlu:grow";
    private String sListViewRow = "fill:100dlu:grow";

    public DefaultListListBuilderView(DefaultListListBuilderModel<E> model) {
        this.model = model;
        optionsList = new JList<>(model.optionsListModel);
        optionsList.setSelectionModel(model.optionsSelectionModel);
        builtList = new JList<>(model.builtListModel);
        builtList.setSelectionModel(model.builtListSelectionModel);

        addButton.addActionListener(e -> model.move(model.optionsListModel, model.optionsSelectionModel,
                model.builtListModel, optionsList.getSelectedIndices()));
        removeButton.addActionListener(e -> model.move(model.builtListModel, model.builtListSelectionModel,
                model.optionsListModel, builtList.getSelectedIndices()));
        addAllButton.addActionListener(e -> model.move(model.optionsListModel, model.optionsSelectionModel,
                model.builtListModel, all(model.optionsListModel.size())));
        removeAllButton.addActionListener(e -> model.move(model.builtListModel, model.builtListSelectionModel,
                model.optionsListModel, all(model.builtListModel.size())));
        moveUpButton.addActionListener(e -> moveBuiltItem(-1));
        moveDownButton.addActionListener(e -> moveBuiltItem(1));

        model.optionsListModel.addListDataListener(new Changes(true));
        model.builtListModel.addListDataListener(new Changes(false));
        model.optionsSelectionModel.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                handleOptionsSelectionChanged();
            }
        });
    }

    private static int[] all(int iSize) {
        return java.util.stream.IntStream.range(0, iSize).toArray();
    }

    private void moveBuiltItem(int iDelta) {
        int iIndex = builtList.getSelectedIndex();
        int iTarget = iIndex + iDelta;
        if (iIndex >= 0 && iTarget >= 0 && iTarget < model.builtListModel.size()) {
            model.builtListModel.add(iTarget, model.builtListModel.remove(iIndex));
            builtList.setSelectedIndex(iTarget);
        }
    }

    private final class Changes implements ListDataListener {
        private final boolean bOptions;

        Changes(boolean bOptions) {
            this.bOptions = bOptions;
        }

        public void intervalAdded(ListDataEvent e) { changed(); }
        public void intervalRemoved(ListDataEvent e) { changed(); }
        public void contentsChanged(ListDataEvent e) { changed(); }

        private void changed() {
            if (bOptions) {
                handleOptionsDataChange();
            } else {
                handleBuiltListDataChanged();
            }
        }
    }

    protected void handleOptionsDataChange() {
    }

    protected void handleOptionsSelectionChanged() {
    }

    protected void handleBuiltListDataChanged() {
    }

    public JComponent getOptionsView() {
        return optionsList;
    }

    public void setOptionsLabel(JLabel label) {
        this.optionsLabel = label;
    }

    public void setOptionsFilterView(JComponent view) {
        this.optionsFilterView = view;
    }

    public void setOptionsSummaryView(JComponent view) {
        this.optionsSummaryView = view;
    }

    public void setBuiltListLabelText(String sFormat, Object... args) {
        builtListLabel.setText(String.format(sFormat, args));
    }

    public void setBuiltListSummaryView(JComponent view) {
        this.builtListSummaryView = view;
    }

    public void setAddAllRemoveAllVisible(boolean b) {
        addAllButton.setVisible(b);
        removeAllButton.setVisible(b);
    }

    public void setMoveUpMoveDownVisible(boolean b) {
        moveUpButton.setVisible(b);
        moveDownButton.setVisible(b);
    }

    public void setListViewColumn(String sColumnSpec) {
        this.sListViewColumn = sColumnSpec;
    }

    public void setListViewRow(String sRowSpec) {
        this.sListViewRow = sRowSpec;
    }

    public JComponent buildPanel() {
        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
        buttons.setOpaque(false);
        for (JButton button : new JButton[] {addButton, removeButton, addAllButton, removeAllButton, moveUpButton, moveDownButton}) {
            if (button.isVisible()) {
                buttons.add(button);
            }
        }
        FormBuilder builder = FormBuilder.create()
                .columns("%s, $lcgap, pref, $lcgap, %s", sListViewColumn, sListViewColumn)
                .rows("p, $lg, p, $lg, %s, $lg, p", sListViewRow)
                .add(builtListLabel).xy(5, 1)
                .add(new JScrollPane(optionsList)).xy(1, 5)
                .add(buttons).xy(3, 5, "center, center")
                .add(new JScrollPane(builtList)).xy(5, 5);
        if (optionsLabel != null) {
            builder.add(optionsLabel).xy(1, 1);
        }
        if (optionsFilterView != null) {
            builder.add(optionsFilterView).xy(1, 3);
        }
        if (optionsSummaryView != null) {
            builder.add(optionsSummaryView).xy(1, 7);
        }
        if (builtListSummaryView != null) {
            builder.add(builtListSummaryView).xy(5, 7);
        }
        return builder.build();
    }
}
