/*
 * Opaque gray JLabel tagged with a list index and a numeric id, both fixed at construction;
 * setOpaque(true) is needed for Swing to paint the gray background.
 */
package PelteDor.editor.components.view;

import java.awt.Color;

import javax.swing.JLabel;

public class HidingBox extends JLabel{
        int listIndex;
        long id;
        public HidingBox(int listIndex, long id){
            super();
            this.setOpaque(true);
            this.setBackground(Color.GRAY);
            this.listIndex=listIndex;
            this.id=id;
        }
        
        public int getListIndex(){
            return listIndex;
        }
        
        public long getID(){
            return id;
        }
    }
