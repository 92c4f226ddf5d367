// Stand-in for the commercial JGoodies Sandbox library (com.jgoodies.sandbox.basics.choice.list_builder.DefaultListListBuilderModel).
package com.jgoodies.sandbox.basics.choice.list_builder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

/** The options to choose from and the built list; items move between the two. */
public class DefaultListListBuilderModel<E> {

    final DefaultListModel<E> optionsListModel = new DefaultListModel<>();
    final ListSelectionModel optionsSelectionModel = new DefaultListSelectionModel();
    final DefaultListModel<E> builtListModel = new DefaultListModel<>();
    final ListSelectionModel builtListSelectionModel = new DefaultListSelectionModel();

    public DefaultListListBuilderModel() {
    }

    /** Shows the given items as options, leaving out those already in the built list. */
    public void setOptionsItems(List<E> items) {
        optionsListModel.clear();
        for (E item : items) {
            if (!builtListModel.contains(item)) {
                optionsListModel.addElement(item);
            }
        }
    }

    public List<E> getSelectedOptions() {
        List<E> selected = new ArrayList<>();
        for (int i : optionsSelectionModel.getSelectedIndices()) {
            selected.add(optionsListModel.get(i));
        }
        return selected;
    }

    public List<E> getBuiltListItems() {
        return new ArrayList<>(java.util.Collections.list(builtListModel.elements()));
    }

    /** Takes a copy of the items as the built list. */
    public void setBuiltListItems(List<E> items) {
        builtListModel.clear();
        builtListModel.addAll(items);
    }

    /** Moves the items at the given indices from one list to the end of the other, keeping their order. */
    void move(DefaultListModel<E> from, ListSelectionModel fromSelection, DefaultListModel<E> to, int[] indices) {
        List<E> items = new ArrayList<>();
        for (int i : indices) {
            items.add(from.get(i));
        }
        fromSelection.clearSelection();
        for (E item : items) {
            from.removeElement(item);
            if (!to.contains(item)) {
                to.addElement(item);
            }
        }
    }
}
