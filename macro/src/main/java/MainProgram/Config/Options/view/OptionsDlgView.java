/*
 * Builds the options dialog: a row of four clickable selector labels across the top, one
 * scrollable area holding the user, recorder, player and comment-editor panels, and OK/Cancel
 * buttons at the bottom. Clicking a label calls selectState, which records the current state,
 * paints that label blue and the others white, and shows only the matching panel. The state field
 * is shared with the hover listeners so the selected label keeps its highlight. OK, Cancel, Escape
 * and closing the window all go to an OptionsController that must be supplied through
 * setController before any of them is used.
 */
package MainProgram.Config.Options.view;

import Macro.Recording.CommentEditor.view.CommentEditorMainFrame;

import MainProgram.Config.Options.control.OptionsController;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.WelteNiaDialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

/**
 * The four option panels are created in the constructor and kept for the dialog's whole life;
 * switching sections only toggles their visibility, so values typed into a hidden panel remain in
 * that panel.
 */
@SuppressWarnings("serial")
public class OptionsDlgView extends WelteNiaDialog {
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton jButtonCancel;
	private javax.swing.JButton jButtonOk;
	/**
	 * These four labels act as tab-like selectors; their background colour shows the selection,
	 * since initComponents gives them mouse listeners rather than making them buttons.
	 */
	private javax.swing.JLabel jLabelEditorOpt;
	private javax.swing.JLabel jLabelPlayerOpt;
	private javax.swing.JLabel jLabelRecorderOpt;
	private javax.swing.JLabel jLabelUserOpt;
	private javax.swing.JPanel jPanelMain;
	private javax.swing.JPanel jPanelSelectors;
	private javax.swing.JScrollPane jScrollPaneMain;
	// End of variables declaration//GEN-END:variables

	
	public OptionsDlgView(JFrame parent, boolean modal) {
		super(parent);
		
		// initComponents must run first because every step below uses the labels and the main
		// panel that it creates.
		initComponents();
		
		
		
		// The hand cursor marks the labels as clickable; setOpaque(true) is needed because a
		// JLabel does not paint its background otherwise, so the selection colours would not
		// appear.
		jLabelUserOpt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		jLabelRecorderOpt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		jLabelPlayerOpt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		jLabelEditorOpt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		// label opt:
		jLabelUserOpt.setOpaque(true);
		jLabelRecorderOpt.setOpaque(true);
		jLabelPlayerOpt.setOpaque(true);
		jLabelEditorOpt.setOpaque(true);
		
		
		// keep order:
		jPanelMain.setLayout(new BoxLayout(jPanelMain, BoxLayout.Y_AXIS));
		
		// user:
		panelUserView = new PanelOptionsUsrView(parent);
		// The BoxLayout replaces the GroupLayout that initComponents put on jPanelMain, so the
		// panels stack top to bottom in the order they are added here; only one is visible at a
		// time.
		jPanelMain.add(panelUserView);
		
		// recorder:
		panelRecView = new PanelOptionsRecView();
		jPanelMain.add(panelRecView);
		
		// player:
		panelPlayView = new PanelOptionsPlayView();
		jPanelMain.add(panelPlayView);
		
		// comment editor:
		panelCmtEdView = new PanelOptionsCmtEdView();
		jPanelMain.add(panelCmtEdView);
		
		
		// esc key to close:
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
		
		// Binding to the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape work whichever
		// component inside the dialog has focus, and it follows the same cancel path as the Cancel
		// button and the window's close box.
		this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {		
			public void actionPerformed(ActionEvent evt) {
				controller.cancelBtnPressed();
			}
		});
		
		// Opened from the comment editor window the dialog starts on the editor section; from any
		// other parent it starts on the user section. This call also sets state for the first
		// time, which the hover listeners depend on.
		if (parent instanceof CommentEditorMainFrame) {
			selectState(OptionViewState.COMMENT_EDITOR);
		} else {
			selectState(OptionViewState.USER); // default
		}
	}
	
	
	// select the state of the dialog, the view changes accordingly:
	private void selectState(OptionViewState state) {
		// The selected label gets blue (0,0,255) and the rest white; the hover colour set by the
		// mouse listeners is overwritten here, so a click always leaves exactly one blue label.
		if (state==OptionViewState.USER) {
			jLabelUserOpt.setBackground(new Color(0, 0, 255));
			jLabelRecorderOpt.setBackground(new Color(255, 255, 255));
			jLabelPlayerOpt.setBackground(new Color(255, 255, 255));
			jLabelEditorOpt.setBackground(new Color(255, 255, 255));
		} else if (state==OptionViewState.RECORDER) {
			jLabelUserOpt.setBackground(new Color(255, 255, 255));
			jLabelRecorderOpt.setBackground(new Color(0, 0, 255));
			jLabelPlayerOpt.setBackground(new Color(255, 255, 255));
			jLabelEditorOpt.setBackground(new Color(255, 255, 255));
		} else if (state==OptionViewState.PLAYER) {
			jLabelUserOpt.setBackground(new Color(255, 255, 255));
			jLabelRecorderOpt.setBackground(new Color(255, 255, 255));
			jLabelPlayerOpt.setBackground(new Color(0, 0, 255));
			jLabelEditorOpt.setBackground(new Color(255, 255, 255));
		} else if (state==OptionViewState.COMMENT_EDITOR) {
			jLabelUserOpt.setBackground(new Color(255, 255, 255));
			jLabelRecorderOpt.setBackground(new Color(255, 255, 255));
			jLabelPlayerOpt.setBackground(new Color(255, 255, 255));
			jLabelEditorOpt.setBackground(new Color(0, 0, 255));
		}
		
		// The state must be stored before the hover listeners next fire; they compare against it
		// so they don't repaint the selected label.
		this.state = state; // set (store) state
		
		// Each branch hides the other three panels and shows the chosen one, so exactly one panel
		// is visible after any call. A state outside the four known values changes no label and no
		// panel.
		if (this.state==OptionViewState.USER) {
			getPanelRecView().setVisible(false);
			
			getPanelPlayView().setVisible(false);
			
			panelCmtEdView.setVisible(false);
			
			if (!panelUserView.isVisible()) {
				getPanelUserView().setVisible(true);
			}
			
		} else if (this.state==OptionViewState.RECORDER) {
			
			if (!panelRecView.isVisible()) {
				getPanelRecView().setVisible(true);
			}
			
			getPanelUserView().setVisible(false);
			
			getPanelPlayView().setVisible(false);
			
			panelCmtEdView.setVisible(false);
			
		} else if (this.state==OptionViewState.PLAYER) {
			if (!panelPlayView.isVisible()) {
				getPanelPlayView().setVisible(true);
			}
			
			getPanelRecView().setVisible(false);
			getPanelUserView().setVisible(false);
			
			panelCmtEdView.setVisible(false);
			
		}
		else if (this.state==OptionViewState.COMMENT_EDITOR) {
			if (!panelCmtEdView.isVisible()) {
				panelCmtEdView.setVisible(true);
			}
			
			panelUserView.setVisible(false);
			panelRecView.setVisible(false);
			panelPlayView.setVisible(false);
		}
	}

	/**
	 * Every button, Escape and window-close handler calls the controller directly, so this must be
	 * called before the dialog is shown.
	 */
	public void setController(OptionsController controller) {	
		this.controller =  controller;
	}
	
	/**
	 * Gives the controller access to each section's panel so it can read or write the option
	 * values.
	 */
	public PanelOptionsUsrView getPanelUserView() {
		return this.panelUserView;
	}
	
	public PanelOptionsRecView getPanelRecView() {
		return this.panelRecView;
	}
	
	public PanelOptionsPlayView getPanelPlayView() {
		return this.panelPlayView;
	}
	
	public PanelOptionsCmtEdView getPanelCmtEdView() {
		return this.panelCmtEdView;
	}
	
	@Override
	public void setVisible(boolean visible) {
		// Whether the user's password components are shown is refreshed from the client manager's
		// login status on every show or hide, so logging in or out between openings is reflected
		// the next time the dialog opens.
		panelUserView.setPwComponentsVisible(WelteNiaMainApp.getClientManager().isLoggedIn());

		super.setVisible(visible);
	}
	
	/**
	 * show proxy error in options dialog, when it is not visible
	 */
	public void showProxyErrorDlg() {
		// Delegates to the user panel, which owns the proxy settings; the dialog itself need not
		// be visible.
		panelUserView.showProxyErrorDialog();
	}
	
	/**
	 * Stays null only until the constructor's selectState call; afterwards it always holds the
	 * section currently shown.
	 */
	private OptionViewState state = null;
	private PanelOptionsUsrView panelUserView = null;
	private PanelOptionsRecView panelRecView = null;
	private PanelOptionsPlayView panelPlayView = null;
	private PanelOptionsCmtEdView panelCmtEdView = null;

	/**
	 * Remains null until setController runs.
	 */
	private OptionsController controller = null;

	// builds the components and layout of the options dialog
	// <editor-fold defaultstate="collapsed" desc="GUI">
    private void initComponents() {//GEN-BEGIN:initComponents
        // Only the components are created here; the four option panels are added later by the
        // constructor.
        jPanelSelectors = new javax.swing.JPanel();
        jLabelUserOpt = new javax.swing.JLabel();
        jLabelRecorderOpt = new javax.swing.JLabel();
        jLabelPlayerOpt = new javax.swing.JLabel();
        jLabelEditorOpt = new javax.swing.JLabel();
        jScrollPaneMain = new javax.swing.JScrollPane();
        jPanelMain = new javax.swing.JPanel();
        jButtonCancel = new javax.swing.JButton();
        jButtonOk = new javax.swing.JButton();

        // The windowClosing listener runs the controller's cancel logic first, and Swing then
        // disposes the dialog because of DISPOSE_ON_CLOSE.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("OPTIONS"));
        // 735 by 480 keeps the selector row, a usable part of the scroll area and the button row
        // visible when the user shrinks the dialog.
        setMinimumSize(new java.awt.Dimension(735, 480));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                controller.cancelBtnPressed();
            }
        });

        jPanelSelectors.setBackground(new java.awt.Color(255, 255, 255));

        jLabelUserOpt.setBackground(new java.awt.Color(255, 255, 255));
        jLabelUserOpt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelUserOpt.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelUserOpt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/MainProgram/Config/Options/resources/user_icon&48.png"))); // NOI18N
        // One bundle supplies the labels and button texts; the title above comes from a different
        // bundle. A missing key makes getString throw MissingResourceException while the dialog is
        // being built.
        ResourceBundle recBundle = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram");
        jLabelUserOpt.setText(recBundle.getString("USER"));
        jLabelUserOpt.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabelUserOpt.setIconTextGap(0);
        // These 34-pixel sizes do not decide the label width, because the horizontal group below
        // fixes every label at 77 pixels.
        jLabelUserOpt.setMaximumSize(new java.awt.Dimension(34, 34));
        jLabelUserOpt.setMinimumSize(new java.awt.Dimension(34, 34));
        jLabelUserOpt.setPreferredSize(new java.awt.Dimension(34, 34));
        jLabelUserOpt.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // A click selects the section. Hover paints light blue (0,182,242) and leaving paints
        // white, but only when this label is not the selected one, so hovering never hides the
        // blue selection. The other three labels repeat this pattern with their own state.
        jLabelUserOpt.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                selectState(OptionViewState.USER);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                if (state!=OptionViewState.USER) {
                    jLabelUserOpt.setBackground(new Color(0, 182, 242));
                }
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                if (state!=OptionViewState.USER) {
                    jLabelUserOpt.setBackground(new Color(255, 255, 255));
                }
            }
        });

        jLabelRecorderOpt.setBackground(new java.awt.Color(255, 255, 255));
        jLabelRecorderOpt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelRecorderOpt.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelRecorderOpt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/MainProgram/Config/Options/resources/playback_rec_icon&48.png"))); // NOI18N
        jLabelRecorderOpt.setText(recBundle.getString("<HTML><P>RECORDER</P><P> </P>"));
        jLabelRecorderOpt.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabelRecorderOpt.setIconTextGap(0);
        jLabelRecorderOpt.setMaximumSize(new java.awt.Dimension(34, 34));
        jLabelRecorderOpt.setMinimumSize(new java.awt.Dimension(34, 34));
        jLabelRecorderOpt.setPreferredSize(new java.awt.Dimension(34, 34));
        jLabelRecorderOpt.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jLabelRecorderOpt.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                selectState(OptionViewState.RECORDER);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                if (state!=OptionViewState.RECORDER) {
                    jLabelRecorderOpt.setBackground(new Color(0, 182, 242));
                }
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                if (state!=OptionViewState.RECORDER) {
                    jLabelRecorderOpt.setBackground(new Color(255, 255, 255));
                }
            }
        });

        jLabelPlayerOpt.setBackground(new java.awt.Color(255, 255, 255));
        jLabelPlayerOpt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelPlayerOpt.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelPlayerOpt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/MainProgram/Config/Options/resources/playback_play_icon&48.png"))); // NOI18N
        jLabelPlayerOpt.setText(recBundle.getString("PLAYER"));
        jLabelPlayerOpt.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabelPlayerOpt.setIconTextGap(0);
        jLabelPlayerOpt.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jLabelPlayerOpt.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                selectState(OptionViewState.PLAYER);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                if (state!=OptionViewState.PLAYER) {
                    jLabelPlayerOpt.setBackground(new Color(0, 182, 242));
                }
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                if (state!=OptionViewState.PLAYER) {
                    jLabelPlayerOpt.setBackground(new Color(255, 255, 255));
                }
            }
        });

        jLabelEditorOpt.setBackground(new java.awt.Color(255, 255, 255));
        jLabelEditorOpt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelEditorOpt.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelEditorOpt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/MainProgram/Config/Options/resources/wrench_plus_icon&48.png"))); // NOI18N
        jLabelEditorOpt.setText(recBundle.getString("EDITOR"));
        jLabelEditorOpt.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabelEditorOpt.setIconTextGap(0);
        jLabelEditorOpt.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jLabelEditorOpt.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                selectState(OptionViewState.COMMENT_EDITOR);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                if (state!=OptionViewState.COMMENT_EDITOR) {
                    jLabelEditorOpt.setBackground(new Color(0, 182, 242));
                }
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                if (state!=OptionViewState.COMMENT_EDITOR) {
                    jLabelEditorOpt.setBackground(new Color(255, 255, 255));
                }
            }
        });

        // The selector panel uses its own GroupLayout, placing the four labels side by side from
        // the left.
        GroupLayout jPanelSelectorsLayout = new GroupLayout(jPanelSelectors);
        jPanelSelectors.setLayout(jPanelSelectorsLayout);
        // Each label has minimum, preferred and maximum width all set to 77, so it never
        // stretches. The trailing gap, minimum 0 and unbounded maximum, takes the spare width; on
        // a 748-pixel-wide dialog the labels use 308 pixels plus three small gaps and the rest
        // stays empty on the right.
        jPanelSelectorsLayout.setHorizontalGroup(
            jPanelSelectorsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSelectorsLayout.createSequentialGroup()
                .addComponent(jLabelUserOpt, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelRecorderOpt, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelPlayerOpt, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelEditorOpt, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // All labels may grow to the row's full height. The player label's preferred height of 87
        // is the largest, so it sets the row height, and the other labels stretch to match.
        jPanelSelectorsLayout.setVerticalGroup(
            jPanelSelectorsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabelUserOpt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabelRecorderOpt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabelPlayerOpt, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
            .addComponent(jLabelEditorOpt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jScrollPaneMain.setBorder(null);

        // An explicit preferred size overrides what the BoxLayout would compute, so the scroll
        // pane shows scroll bars only when its viewport is smaller than 735 by 334, whatever
        // panels are inside.
        jPanelMain.setPreferredSize(new java.awt.Dimension(735, 334));

        GroupLayout jPanelMainLayout = new GroupLayout(jPanelMain);
        jPanelMain.setLayout(jPanelMainLayout);
        // This placeholder layout is replaced by the BoxLayout in the constructor.
        jPanelMainLayout.setHorizontalGroup(
            jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 748, Short.MAX_VALUE)
        );
        jPanelMainLayout.setVerticalGroup(
            jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 358, Short.MAX_VALUE)
        );

        // jPanelMain is scrolled rather than added directly, so the section panels stay reachable
        // when the dialog is smaller than their preferred size.
        jScrollPaneMain.setViewportView(jPanelMain);

        jButtonCancel.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        jButtonCancel.setText(recBundle.getString("CANCEL"));
        // Cancel and OK only forward to the controller; this view neither closes the dialog nor
        // reads any option values itself.
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                controller.cancelBtnPressed();
            }
        });

        jButtonOk.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        jButtonOk.setText(recBundle.getString("OK"));
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                controller.okBtnPressed();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The selector row and the scroll pane span the full width. The trailing sequential group
        // pushes OK (97 wide) and Cancel (115 wide) to the right edge with a larger unrelated gap
        // between them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelSelectors, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonOk, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(jScrollPaneMain, GroupLayout.DEFAULT_SIZE, 748, Short.MAX_VALUE)
        );
        // From top to bottom: the selector row at its preferred height, the scroll pane, which is
        // the only part that grows (preferred 358), a fixed 13-pixel gap, and the two buttons
        // aligned on their text baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanelSelectors, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneMain, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE)
                .addGap(13, 13, 13)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOk))
                .addContainerGap())
        );
        // pack sizes the dialog from these preferred sizes but never below the 735 by 480 minimum
        // set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents



}
