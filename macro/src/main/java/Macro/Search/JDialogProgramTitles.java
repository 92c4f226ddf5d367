/*
 * Lets the user record how a program's window title is built: the program name, an optional
 * version, a title structure made of <Tag> placeholders, and the language of that structure.
 * Typing in the name field calls keyTyped, which starts a SearchTitlesTask on its own thread. That
 * task fills the auto-complete popup, sets the shared titleKnowledge field and posts
 * FoundTitleUpdate or NotFoundUpdate to the event thread. Picking a version or a language loads
 * stored structures from titleKnowledge. On Add / Update, handleButton validates the fields,
 * updates or creates a knowledge file, writes and sends it on a background thread, and closes;
 * reset must be called before the dialog is reused.
 */
package Macro.Search;

import Macro.Program.ProgramKnowledge.ProgramKnowledgeFile;
import Macro.Program.ProgramKnowledge.ProgramKnowledgeLocalSearch;
import Macro.Search.Txt.JDialogProgramTitlesTxtCrUsr;

import MainProgram.GUIComponents.JDialogYesNo;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.GUITools.AutoCompleteComponentInterface;
import PelteDor.GUITools.Dialogs.WelteNiaDialog;
import PelteDor.GUITools.JComponentValidator;
import PelteDor.GUITools.JComponentValidator.ValidationField;
import PelteDor.GUITools.JTable.AutoCompleteSearchTable;
import PelteDor.utils.CombinedClasses.StringAndBoolean;
import PelteDor.utils.Tools.LocaleUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/** Dialog to define programs and the structure of their window titles. It allows to enter new entries.
  * To do this the user has to define the program name, version (optional) and the structure of the title.
  * This structure is then saved into a file.
  */
public class JDialogProgramTitles extends WelteNiaDialog implements AutoCompleteComponentInterface {

        // Return-Codes
        public static final int RET_CANCEL = 0; // abort
        /**
         * handleButton also compares the cancel confirmation dialog's return status with this
         * value, so a status of 1 there is the only answer that closes this dialog after a cancel.
         */
        public static final int RET_ADD_UPDATE = 1; // add or update entries

        // other members
        private JPopupMenu popup = null;
        /**
         * Results table shown inside popup. SearchTitlesTask fills it with one-column rows of
         * program names through updateList or calls hidePopup on it, which is why it is
         * package-private.
         */
        AutoCompleteSearchTable searchTable = null;
        /**
         * Knowledge file of the program whose name matched the search, or null. It is written by
         * SearchTitlesTask on its own thread and read by both list listeners, FoundTitleUpdate and
         * handleButton. A non-null value makes Add / Update add a version to this file instead of
         * creating a new one.
         */
        ProgramKnowledgeFile titleKnowledge = null;
        /**
         * Local search used by every SearchTitlesTask; created once in the constructor and shared
         * by all search threads.
         */
        ProgramKnowledgeLocalSearch localSearch = null;
        /**
         * The help pane's document is built on this same context, so the styles added to it below
         * are valid for that document.
         */
        private StyleContext styleContext = new StyleContext();
        private final DefaultStyledDocument doc =  new DefaultStyledDocument(styleContext);
        /**
         * Counts started searches. It only gives each search thread a distinct name, and reset
         * sets it back to 0.
         */
        private int iNumberOfMNSearches = 0;
        /**
         * Languages without sub-languages. It is kept so that a display name chosen in the
         * languages list can be mapped back to a Locale and its language code.
         */
        private ArrayList<Locale> locales = null;
        /**
         * Display names of the locales, sorted alphabetically in the constructor. The languages
         * list shows exactly this array, and the version listener's Arrays.binarySearch on it
         * relies on that order.
         */
        private String[] arLocalesAsString = null;
        /**
         * Languages in which the selected version has a stored structure. It is null until a
         * version is selected and again after reset or resetFields. It is exposed through
         * getAlVersionLangs, and the languages list's cell renderer is given this dialog.
         */
        private ArrayList<String> alVersionLangs = null;
        // Create a style
        private Style defaultStyle = styleContext.getStyle(StyleContext.DEFAULT_STYLE);
        /**
         * Child of the default style. It and the two styles below are shared templates:
         * appendStyledText changes their color and size for one insert only and then puts the old
         * values back.
         */
        private final Style mainStyle = styleContext.addStyle("MainStyle", defaultStyle);
        /**
         * Created without a parent, so every attribute it needs (indents, family, size, bold,
         * italic) is set explicitly in the constructor; the same holds for italicStyle.
         */
        private final Style boldStyle = styleContext.addStyle("boldStyle", null);
        private final Style italicStyle = styleContext.addStyle("cursiveStyle", null);
        private String[] arrayTags = {"ProgramName", "Version", "FileName", "ProjectName", "Folder",
                                      "WebsiteTitle", "Company", "User", "Unknown"};

        // Border Members to show the component which causes error in the dialog
        private Border borderProgramNameTF = null;
        /**
         * Each border field keeps a component's border from just before handleButton gave it a red
         * error line. Null means that component was never flagged, so it is left alone when
         * another field's error is shown.
         */
        private Border borderVersionTF = null;
        private Border borderTitleDescTF = null;
        private Border borderLanguageList = null;


        /** Creates new form JDialogProgramTitles */
        public JDialogProgramTitles(Frame parent, boolean modal) {
                super(parent);
                // initComponents creates, lays out and packs every component, so it must run
                // first: center uses the packed bounds, and the search table below reads the name
                // field's height, which is only set after pack.
                initComponents();
                // Centers using the size from pack; see center for the arithmetic.
                center();
                // The pane's document is swapped for doc so the text inserted below uses styles
                // from styleContext.
                this.jTextPaneDescription.setDocument(doc);

                // create initial style for title document
                int leftIndent = 16;
                // Indents in points, shared by all three styles; the right indent reuses
                // leftIndent, so text is inset 16 on both sides and the first line by a further
                // 16.
                int firstLineIndent = 16;

                // Modify style from "default"
                StyleConstants.setLeftIndent(mainStyle, leftIndent);
                StyleConstants.setRightIndent(mainStyle, leftIndent);
                StyleConstants.setFirstLineIndent(mainStyle, firstLineIndent);
                // All three styles use the serif family at base size 12. Every appendStyledText
                // call overrides size and color for its own text and then restores the 12.
                StyleConstants.setFontFamily(mainStyle, "serif");
                StyleConstants.setFontSize(mainStyle, 12);
                StyleConstants.setBold(mainStyle, false);
                StyleConstants.setItalic(mainStyle, false);

                // create bold style
                StyleConstants.setLeftIndent(boldStyle, leftIndent);
                StyleConstants.setRightIndent(boldStyle, leftIndent);
                StyleConstants.setFirstLineIndent(boldStyle, firstLineIndent);
                StyleConstants.setFontFamily(boldStyle, "serif");
                StyleConstants.setFontSize(boldStyle, 12);
                StyleConstants.setBold(boldStyle, true);
                StyleConstants.setItalic(boldStyle, false);

                // create italic style
                StyleConstants.setLeftIndent(italicStyle, leftIndent);
                StyleConstants.setRightIndent(italicStyle, leftIndent);
                StyleConstants.setFirstLineIndent(italicStyle, firstLineIndent);
                StyleConstants.setFontFamily(italicStyle, "serif");
                StyleConstants.setFontSize(italicStyle, 12);
                StyleConstants.setItalic(italicStyle, true);
                StyleConstants.setBold(italicStyle, false);

                // Every visible sentence is looked up by key in the Macro/resources/BundleMacro
                // bundle, so the help follows the current locale. Each piece is added at the end
                // of the document with its own size, color and style, so the order of the
                // appendStyledText calls is the order of the text.
                String sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("HOW TO DEFINE A STRUCTURE") + "\n";
                // Set Title
                appendStyledText(16, Color.blue, this.boldStyle, sToWrite);
                // Small empty line
                appendStyledText(6, Color.RED, this.mainStyle, "\n");
                // Step 1
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("1. ENTER THE NAME OF THE PROGRAM AS IT APPEARS IN THE TITLE: ");
                // Step texts are joined from several bundle keys. Black mainStyle pieces carry the
                // instructions, and red italic pieces carry the examples the user would type.
                sToWrite += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("E.G. ");
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MOZILLA FIREFOX") + "\n";
                appendStyledText(14, Color.RED, this.italicStyle, sToWrite);
                // Small empty line
                appendStyledText(6, Color.RED, this.mainStyle, "\n");
                // Step 2
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("2. ENTER THE VERSION OF THE PROGRAM (IF YOU KNOW IT). E.G. ");
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                // The example version number is fixed text, not a bundle entry, so it looks the
                // same in every language.
                sToWrite = "3.0" + "\n";
                appendStyledText(14, Color.RED, this.italicStyle, sToWrite);
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("YOU CAN ALSO CHANGE THE VERSION (IF YOU USE AN OLDER VERSION).") + "\n\n";
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                // Step 3
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("3. ENTER THE STRUCTURE. FOR THIS YOU HAVE TO USE TAGS. ");
                sToWrite += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("THE TAGS HAVE TO BE WRITTEN IN ");
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                // The angle brackets are written as separate red pieces so that the tag delimiters
                // stand out from the black instruction text around them.
                appendStyledText(14, Color.RED, this.italicStyle, "< ");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AND ");
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(". THE TAGS ARE LISTED BELOW.");
                appendStyledText(14, Color.RED, this.italicStyle, sToWrite);
                sToWrite = ".\n" + ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("EXAMPLE: TYPE ") + "\"";
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                appendStyledText(14, Color.RED, this.italicStyle, "<");
                // The example structure is drawn as red brackets around a blue tag name, the same
                // three-piece pattern the tag list below uses for every tag.
                appendStyledText(14, Color.BLUE, this.italicStyle, "WebsiteTitle");
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                appendStyledText(14, Color.BLACK, this.mainStyle, " - ");
                appendStyledText(14, Color.RED, this.italicStyle, "<");
                appendStyledText(14, Color.BLUE, this.italicStyle, "ProgramName");
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" FOR THE PROGRAM ");
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MOZILLA FIREFOX");
                appendStyledText(14, Color.BLACK, this.boldStyle, sToWrite);
                sToWrite = ".\n" + ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NORMAL TEXT CAN BE WRITTEN AS NORMAL TEXT. E.G. ");
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("HELLO WORLD!");
                appendStyledText(14, Color.RED, this.italicStyle, sToWrite);
                // Step 4
                sToWrite = ".\n\n" + ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("4. SOME PROGRAMS HAVE CHANGING STRUCTURES (VERY RARE). IN THIS CASE YOU CAN ADD ADDITIONAL STRUCTURES.");
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                // Tags
                sToWrite = "\n\n" + ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AS TAGS CAN BE USED:") + "\n";
                // From here on each tag entry is four appends: a red <, the blue tag name, a red >
                // and a black explanation ending in a newline.
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                appendStyledText(14, Color.RED, this.italicStyle, "<");
                appendStyledText(14, Color.BLUE, this.italicStyle, "ProgramName");
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(": DEFINES THE NAME OF THE PROGRAM") + "\n";
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                appendStyledText(14, Color.RED, this.italicStyle, "<");
                appendStyledText(14, Color.BLUE, this.italicStyle, "FileName");
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(": USE THIS IF THE NAME OF A FILE IS DISPLAYED") + "\n";
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                appendStyledText(14, Color.RED, this.italicStyle, "<");
                appendStyledText(14, Color.BLUE, this.italicStyle, "Path");
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(": USE THIS IF THE NAME OF A PATH IS DISPLAYED") + "\n";
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                appendStyledText(14, Color.RED, this.italicStyle, "<");
                appendStyledText(14, Color.BLUE, this.italicStyle, "ProjectName");
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(": SOME PROGRAMS USE PROJECT NAMES IN THEIR TITLE") + "\n";
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                appendStyledText(14, Color.RED, this.italicStyle, "<");
                appendStyledText(14, Color.BLUE, this.italicStyle, "Version");
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(": A LOT OF PROGRAMS USE VERSIONS IN THEIR TITLE LIKE ");
                // The quoted example version is spliced between two bundle texts, so the number
                // itself stays untranslated.
                sToWrite += "\"";
                sToWrite += "3.0";
                sToWrite += "\"";
                sToWrite += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(". USE THIS TAGS FOR VERSIONS");
                sToWrite += "\n";
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                appendStyledText(14, Color.RED, this.italicStyle, "<");
                appendStyledText(14, Color.BLUE, this.italicStyle, "Folder");
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(": USED FOR FOLDERS") + "\n";
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                appendStyledText(14, Color.RED, this.italicStyle, "<");
                appendStyledText(14, Color.BLUE, this.italicStyle, "WebsiteTitle");
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(": USE THIS IF A THE TITLE OF A WEBSITE IS DISPLAYED (E.G. IN BROWSERS");
                sToWrite += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("LIKE FIREFOX OR INTERNET EXPLORER)") + "\n";
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                appendStyledText(14, Color.RED, this.italicStyle, "<");
                appendStyledText(14, Color.BLUE, this.italicStyle, "Company");
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(": USE IF COMPANY NAMES ARE DISPLAYED.") + "\n";
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                appendStyledText(14, Color.RED, this.italicStyle, "<");
                appendStyledText(14, Color.BLUE, this.italicStyle, "User");
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(": IF THE NAME OF A USER (E.G. YOU) IS DISPLAYED") + "\n";
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                appendStyledText(14, Color.RED, this.italicStyle, "<");
                appendStyledText(14, Color.BLUE, this.italicStyle, "Unknown");
                appendStyledText(14, Color.RED, this.italicStyle, ">");
                sToWrite = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(": TAKE THIS TAG IF THE TAG IS NOT LISTED OR YOU DON'T KNOW WHICH ONE TO TAKE.");
                sToWrite += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" OUR COMPANY WILL TAKE A LOOK AT IT!") + "\n";
                appendStyledText(14, Color.BLACK, this.mainStyle, sToWrite);
                // All the appends above left the caret at the end. Moving it back to 0 makes the
                // pane open scrolled to the top.
                jTextPaneDescription.setCaretPosition(0);
                jTextPaneDescription.setEditable(false); // User shouldn't be able to modify the how to text
                // Fill Locales
                this.locales = LocaleUtils.getAvailableLanguagesWithoutSubLangs();
                // Set language switch
                int size = this.locales.size();
                // One display name per locale, in the default locale's wording. For example,
                // locales de and en under an English default give German and English.
                this.arLocalesAsString = new String[size];

                for(int i = 0; i < size;i++)
                        this.arLocalesAsString[i] = this.locales.get(i).getDisplayName();

                // Required because the version listener locates entries with Arrays.binarySearch
                // on this array; the list is filled from the same sorted array.
                Arrays.sort(this.arLocalesAsString);
                this.jListLanguages.setListData(this.arLocalesAsString);

                // Hide the selection highlighting in this list
                this.jListAvailableVersions.setSelectionBackground(this.jListAvailableVersions.getBackground());
                // Selection colors equal the normal colors, so a chosen version is not visibly
                // highlighted; the effect of the choice shows in the version field and structure
                // area instead.
                this.jListAvailableVersions.setSelectionForeground(this.jListAvailableVersions.getForeground());

                // Create an Auto Complete Window as component of this popup menu
                this.localSearch = new ProgramKnowledgeLocalSearch();
                // The table receives this dialog as its AutoCompleteComponentInterface. Its last
                // argument derives from the name field's height, which is known only because pack
                // already ran in initComponents.
                this.searchTable = new AutoCompleteSearchTable(this, 20, 4, jTextFieldProgramName.getHeight()-4);
                // The table lives in a popup that starts hidden. SearchTitlesTask later fills it
                // through updateList or calls hidePopup.
                this.popup = new JPopupMenu();
                this.popup.add(this.searchTable);
                this.popup.setVisible(false);
                // A matte border with a top width of 0 draws gray lines only on the left, bottom
                // and right.
                this.popup.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, Color.GRAY));
        }

        /** This method is called from within the constructor to
          * initialize the form.
          * WARNING: Do NOT modify this code. The content of this method is
          * always regenerated by the Form Editor.
          */
        @SuppressWarnings("unchecked")
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        private void initComponents() {

                jButtonCancel = new JButton();
                jButtonOK = new JButton();
                jLabelProgramTitleDescription = new JLabel();
                jLabelProgramName = new JLabel();
                jTextFieldProgramName = new JTextField();
                jLabelVersion = new JLabel();
                jTextFieldProgramVersion = new JTextField();
                jLabelStructure = new JLabel();
                jLabelSeveralTitlesDescription = new JLabel();
                jComboBoxStructures = new JComboBox<String>();
                jButtonAddStructure = new JButton();
                jScrollPane1 = new JScrollPane();
                jTextPaneDescription = new JTextPane();
                jButtonDeleteStructure = new JButton();
                jLabelTitleWarning = new JLabel();
                jLabelAvailableVersions = new JLabel();
                jScrollPane2 = new JScrollPane();
                jListAvailableVersions = new JList<Object>();
                jScrollPane3 = new JScrollPane();
                jTextAreaProgramTitleStructure = new JTextArea();
                jLabel1 = new JLabel();
                jScrollPane4 = new JScrollPane();
                jListLanguages = new JList<Object>();

                // Closing through the window frame disposes the dialog directly, without
                // handleButton's confirmation question.
                setDefaultCloseOperation(DISPOSE_ON_CLOSE);

                java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("Macro/resources/BundleMacro"); // NOI18N
                setTitle(bundle.getString("PROGRAM TITLE DEFINITION")); // NOI18N

                jButtonCancel.setText(bundle.getString("CANCEL")); // NOI18N
                jButtonCancel.setName("jButtonCancel"); // NOI18N
                jButtonCancel.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                // Both buttons go through handleButton, which alone decides
                                // whether the dialog closes.
                                handleButton(RET_CANCEL);
                        }
                });

                jButtonOK.setText(bundle.getString("ADD / UPDATE")); // NOI18N
                jButtonOK.setName("jButtonOK"); // NOI18N
                jButtonOK.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                handleButton(RET_ADD_UPDATE);
                        }
                });

                jLabelProgramTitleDescription.setText(bundle.getString("<HTML>HELP US TO GET INFORMATION ABOUT PROGRAMS AND THEIR WINDOW TITLES. HERE YOU CAN ADD INFORMATION ABOUT PROGRAMS")); // NOI18N
                jLabelProgramTitleDescription.setVerticalAlignment(SwingConstants.TOP);
                jLabelProgramTitleDescription.setName("jLabelProgramTitleDescription"); // NOI18N

                jLabelProgramName.setText(bundle.getString("PROGRAM NAME YOU WANT TO DEFINE:")); // NOI18N
                jLabelProgramName.setName("jLabelProgramName"); // NOI18N

                jTextFieldProgramName.setToolTipText(bundle.getString("ENTER PROGRAM NAME HERE")); // NOI18N
                jTextFieldProgramName.setName("jTextFieldProgramName"); // NOI18N

                jLabelVersion.setText(bundle.getString("VERSION OF THE PROGRAM:")); // NOI18N
                jLabelVersion.setName("jLabelVersion"); // NOI18N

                jTextFieldProgramVersion.setName("jTextFieldProgramVersion"); // NOI18N

                jLabelStructure.setText(bundle.getString("ENTER THE STRUCTURE OF THE PROGRAM TITLE HERE (YOU FIND AN EXAMPLE BELOW):")); // NOI18N
                jLabelStructure.setVerticalAlignment(SwingConstants.BOTTOM);
                jLabelStructure.setName("jLabelStructure"); // NOI18N

                jLabelSeveralTitlesDescription.setText(bundle.getString("<HTML>SOME PROGRAMS HAVE CHANGING OR EVEN SEVERAL TITLES. IF SO YOU CAN ADD OR SELECT MORE BELOW:")); // NOI18N
                jLabelSeveralTitlesDescription.setVerticalAlignment(SwingConstants.BOTTOM);
                jLabelSeveralTitlesDescription.setName("jLabelSeveralTitlesDescription"); // NOI18N

                // The structure selector and its add and delete buttons are created disabled with
                // a not-supported tooltip. The single entry shown here is not tied to any stored
                // structure.
                jComboBoxStructures.setModel(new DefaultComboBoxModel<String>(new String[] { "Structure 1" }));
                jComboBoxStructures.setToolTipText(bundle.getString("CURRENTLY NOT SUPPORTED")); // NOI18N
                jComboBoxStructures.setEnabled(false);
                jComboBoxStructures.setName("jComboBoxStructures"); // NOI18N

                jButtonAddStructure.setText(bundle.getString("ADD")); // NOI18N
                jButtonAddStructure.setToolTipText(bundle.getString("CURRENTLY NOT SUPPORTED")); // NOI18N
                jButtonAddStructure.setEnabled(false);
                jButtonAddStructure.setName("jButtonAddStructure"); // NOI18N

                jScrollPane1.setName("jScrollPane1"); // NOI18N

                jTextPaneDescription.setName("jTextPaneDescription"); // NOI18N
                jScrollPane1.setViewportView(jTextPaneDescription);

                jButtonDeleteStructure.setText(bundle.getString("DELETE")); // NOI18N
                jButtonDeleteStructure.setToolTipText(bundle.getString("CURRENTLY NOT SUPPORTED")); // NOI18N
                jButtonDeleteStructure.setEnabled(false);
                jButtonDeleteStructure.setName("jButtonDeleteStructure"); // NOI18N

                // The warning label starts as a single space. FoundTitleUpdate fills it, and
                // NotFoundUpdate, reset and resetFields clear it.
                jLabelTitleWarning.setForeground(new Color(102, 102, 255));
                jLabelTitleWarning.setText(" "); // NOI18N
                jLabelTitleWarning.setVerticalAlignment(SwingConstants.TOP);
                jLabelTitleWarning.setName("jLabelTitleWarning"); // NOI18N

                jLabelAvailableVersions.setText(bundle.getString("AVAILABLE VERSIONS:")); // NOI18N
                jLabelAvailableVersions.setName("jLabelAvailableVersions"); // NOI18N

                jScrollPane2.setName("jScrollPane2"); // NOI18N

                // Placeholder model shown until a search finds versions. FoundTitleUpdate,
                // NotFoundUpdate, handleButton, reset and resetFields replace it through
                // setListData.
                jListAvailableVersions.setModel(new AbstractListModel() {
                        String[] strings = { "none available" };
                        public int getSize() { return strings.length; }
                        public Object getElementAt(int i) { return strings[i]; }
                });
                jListAvailableVersions.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                jListAvailableVersions.setToolTipText(bundle.getString("HERE YOU CAN SEE THE AVAILABLE PROGRAMS")); // NOI18N
                jListAvailableVersions.setName("jListAvailableVersions"); // NOI18N
                jListAvailableVersions.addListSelectionListener(new ListSelectionListener() {
                        public void valueChanged(ListSelectionEvent evt) {
                                // Intermediate events that arrive while the selection is still
                                // changing are ignored, so a structure is loaded once for each
                                // final choice.
                                if(!evt.getValueIsAdjusting()) {

                                        String sSelectedVersion = (String) jListAvailableVersions.getSelectedValue();

                                        // Nothing happens for a cleared selection or while
                                        // titleKnowledge is null, such as when no search has
                                        // matched a program.
                                        if(sSelectedVersion != null && titleKnowledge != null) {
                                                jTextFieldProgramVersion.setText(sSelectedVersion);
                                                // Loads this version's structure for the default
                                                // locale. The string part is shown either way; the
                                                // bool part is false when, as the message below
                                                // says, the English structure was returned instead.
                                                StringAndBoolean retTitleInLang = titleKnowledge.getTitleBodyOfVersion(sSelectedVersion);
                                                alVersionLangs = titleKnowledge.getLangsOfVersion(sSelectedVersion);
                                                jListLanguages.setListData(arLocalesAsString); // reset list to remove possible colors

                                                jTextAreaProgramTitleStructure.setText(retTitleInLang.string);

                                                // Fallback case: the default language is named twice
                                                // in the message, once as missing and once as the
                                                // language a save would use. The structure label
                                                // turns blue, and the English entry is then selected
                                                // in the language list.
                                                if(retTitleInLang.bool == false) {

                                                        String sLangToDisplay = Locale.getDefault().getDisplayLanguage();
                                                        String sError = java.text.MessageFormat.format(java.util.ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TITLE STRUCTURE IN {0} NOT FOUND! THE ENGLISH VERSION IS DISPLAYED! IF YOU SAVE THEN THIS STRUCTURE IS SAVED IN {1}"), sLangToDisplay, sLangToDisplay);
                                                        sError = "<html>" + sError;
                                                        jLabelStructure.setForeground(Color.BLUE);
                                                        jLabelStructure.setText(sError);
                                                        // The key is the English language's name in the
                                                        // default locale's wording. binarySearch finds it
                                                        // only because arLocalesAsString was sorted in the
                                                        // constructor. Selecting it fires the language
                                                        // listener, which loads the English structure into
                                                        // the text area.
                                                        int iIndex = Arrays.binarySearch(arLocalesAsString, new Locale("en").getDisplayLanguage());
                                                        jListLanguages.setSelectedIndex(iIndex);

                                                }else {
                                                        // Default language exists, set language active
                                                        String sLangToDisplay = Locale.getDefault().getDisplayLanguage();
                                                        // Same lookup for the default locale's language
                                                        // name; selecting that entry also fires the language
                                                        // listener, which reloads the structure for that
                                                        // language.
                                                        int iIndex = Arrays.binarySearch(arLocalesAsString, sLangToDisplay);
                                                        jListLanguages.setSelectedIndex(iIndex);
                                                }

                                                // Scrolls the language list so that whichever entry
                                                // was just selected is in view.
                                                jListLanguages.ensureIndexIsVisible(jListLanguages.getSelectedIndex());
                                        }
                                }
                        }
                });
                jScrollPane2.setViewportView(jListAvailableVersions);
                jListAvailableVersions.getAccessibleContext().setAccessibleDescription(bundle.getString("HERE YOU CAN SEE THE AVAILABLE PROGRAMS")); // NOI18N

                jScrollPane3.setName("jScrollPane3"); // NOI18N

                jTextAreaProgramTitleStructure.setColumns(20);
                jTextAreaProgramTitleStructure.setRows(5);
                jTextAreaProgramTitleStructure.setName("jTextAreaProgramTitleStructure"); // NOI18N
                jScrollPane3.setViewportView(jTextAreaProgramTitleStructure);

                jLabel1.setText(bundle.getString("LANGUAGE USED")); // NOI18N
                jLabel1.setName("jLabel1"); // NOI18N

                jScrollPane4.setName("jScrollPane4"); // NOI18N

                jListLanguages.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                jListLanguages.setCellRenderer(new ProgramTitlesCellRenderer(this));
                jListLanguages.setName("jListLanguages"); // NOI18N
                jListLanguages.addListSelectionListener(new ListSelectionListener() {
                        public void valueChanged(ListSelectionEvent evt) {
                                // Unlike the version listener, this one does not skip adjusting
                                // events, so it can run several times during a single selection
                                // change.
                                String sSelectedVersion = (String) jListAvailableVersions.getSelectedValue();
                                String sSelectedLang = (String) jListLanguages.getSelectedValue();

                                if(sSelectedLang != null && titleKnowledge != null) {

                                        // Maps the display name back to a Locale and keeps only
                                        // its language code, for example English gives en. That
                                        // code is the form passed to the knowledge file.
                                        String sLangRegion = LocaleUtils.getLocaleByDisplayName(locales, sSelectedLang).getLanguage();
                                        // Uses whatever version is selected in the versions list;
                                        // if none is, the version argument is null.
                                        StringAndBoolean retTitleInLang = titleKnowledge.getTitleBodyOfVersionInLocale(sSelectedVersion, sLangRegion);
                                        jTextAreaProgramTitleStructure.setText(retTitleInLang.string);


                                }
                        }
                });
                jScrollPane4.setViewportView(jListLanguages);

                GroupLayout layout = new GroupLayout(getContentPane());
                getContentPane().setLayout(layout);
                layout.setHorizontalGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                                                .addComponent(jTextFieldProgramName, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 341, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jTextFieldProgramVersion, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabelVersion, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabelTitleWarning, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(jLabelStructure, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                                        .addComponent(jLabelProgramName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(jLabelAvailableVersions, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(jLabel1)
                                                .addComponent(jLabelProgramTitleDescription, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                                .addComponent(jScrollPane3)
                                                .addComponent(jScrollPane4)
                                                .addComponent(jScrollPane1)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                                .addGroup(layout.createSequentialGroup()
                                                                        .addComponent(jComboBoxStructures, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addComponent(jButtonAddStructure, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addComponent(jButtonDeleteStructure, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE))
                                                                .addComponent(jLabelSeveralTitlesDescription, GroupLayout.PREFERRED_SIZE, 522, GroupLayout.PREFERRED_SIZE))
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                                        .addGap(0, 0, Short.MAX_VALUE)
                                                        .addComponent(jButtonOK, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap())
                );
                layout.setVerticalGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(jLabelProgramTitleDescription, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(jLabelProgramName)
                                                .addComponent(jLabelAvailableVersions, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(jTextFieldProgramName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                                .addGroup(layout.createSequentialGroup()
                                                                        .addComponent(jLabelVersion)
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addComponent(jTextFieldProgramVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                .addComponent(jLabelTitleWarning, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE))))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(jLabelStructure, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(jLabelSeveralTitlesDescription, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(jComboBoxStructures, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jButtonAddStructure)
                                                .addComponent(jButtonDeleteStructure))
                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(jButtonOK)
                                                .addComponent(jButtonCancel))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                // pack sizes the dialog from the GroupLayout above. The constructor depends on it
                // for center and for the name field's height.
                pack();
        }// </editor-fold>//GEN-END:initComponents

        /** Handles the cancel and add/update buttons and closes the dialog when finished */
        private void handleButton(int iDecision) {

                // Set to true by each path that should close the dialog; the single exit point at
                // the end hides and disposes the dialog.
                boolean bExit = false;

                // Cancel: an empty name means nothing can be lost, so the dialog closes at once;
                // otherwise a yes/no question decides.
                if(iDecision == RET_CANCEL) { // Cancel
                        // if no text is entered -> directly exit because no data will be lost
                        if(jTextFieldProgramName.getText().equals("")) bExit = true;
                        else {
                                // The answer is read as soon as setVisible returns. Only a return
                                // status equal to RET_ADD_UPDATE (1) closes this dialog; any other
                                // status keeps it open with its data.
                                JDialogYesNo dlgYesNo = new JDialogYesNo(WelteNiaMainApp.getMainGUI(true), true);
                                dlgYesNo.setLabelText(java.util.ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML><P>DO YOU REALLY WANT TO FINISH AND LOOSE ALL DATA?</P>"));
                                dlgYesNo.centerToScreen();
                                dlgYesNo.setVisible(true);
                                if(dlgYesNo.getReturnStatus() == RET_ADD_UPDATE) bExit = true;
                        }
                }else { // Add / Update
                        // Check entered values
                        boolean bValid = true;
                        // Validation is a chain of name, version, structure and language. Only the
                        // first failure is reported: its component gets a red border, and borders
                        // saved from earlier failures on the other components are put back.
                        JComponentValidator validator = new JComponentValidator();
                        // The name text is checked by the validator with the bounds 3 and 1000 and
                        // the flags as given.
                        ValidationField programName = validator.validateTextOfJTextfield(jTextFieldProgramName.getText(), true, true, false, false, 3, 1000);
                        if(!programName.isValid()) {
                                bValid = false;

                                // The description label at the top doubles as the error display.
                                // It turns red and shows the validator's failure text inside an
                                // HTML message.
                                jLabelProgramTitleDescription.setForeground(Color.RED);
                                String sError = MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML>YOUR PROGRAM NAME IS NOT VALID. THE FOLLOWING ERROR OCCURED: {0}"), programName.getsFailureText());
                                jLabelProgramTitleDescription.setText(sError);

                                // set border of wrong component
                                borderProgramNameTF = jTextFieldProgramName.getBorder();
                                // The border saved just above lets a later failure on a different
                                // field restore this field's original look.
                                jTextFieldProgramName.setBorder(BorderFactory.createLineBorder(Color.RED));

                                // reset other component border
                                if(borderVersionTF != null) jTextFieldProgramVersion.setBorder(borderVersionTF);
                                if(borderTitleDescTF != null) jTextAreaProgramTitleStructure.setBorder(borderTitleDescTF);
                                if(borderLanguageList != null) jListLanguages.setBorder(borderLanguageList);
                        }else {
                               // The version uses its own validator rule with the bounds 1 and 50;
                               // it is only checked after the name passed.
                               ValidationField programVersion = validator.validateTextOfVersionfield(jTextFieldProgramVersion.getText(), 1, 50);
                               if(!programVersion.isValid()) {
                                bValid = false;

                                jLabelProgramTitleDescription.setForeground(Color.RED);
                                String sError = MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML>YOUR PROGRAM VERSION IS NOT VALID. THE FOLLOWING ERROR OCCURED: {0}"), programVersion.getsFailureText());
                                jLabelProgramTitleDescription.setText(sError);

                                // set border of wrong component
                                borderVersionTF = jTextFieldProgramVersion.getBorder();
                                jTextFieldProgramVersion.setBorder(BorderFactory.createLineBorder(Color.RED));

                                // reset other component border
                                if(borderProgramNameTF != null) jTextFieldProgramName.setBorder(borderProgramNameTF);
                                if(borderTitleDescTF != null) jTextAreaProgramTitleStructure.setBorder(borderTitleDescTF);
                                if(borderLanguageList != null) jListLanguages.setBorder(borderLanguageList);
                               }
                               else {
                                // Check title description
                                ValidationField titleDesc = validator.validateTextOfJTextfield(jTextAreaProgramTitleStructure.getText(), true, true, false, false, 3, 1000);
                                // The structure text goes through the same rule and bounds as the
                                // program name (3 and 1000).
                                if(!titleDesc.isValid()) {
                                        bValid = false;

                                        jLabelProgramTitleDescription.setForeground(Color.RED);
                                        String sError = MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML>YOUR PROGRAM DESCRIPTION IS NOT VALID. THE FOLLOWING ERROR OCCURED: {0}"), titleDesc.getsFailureText());
                                        jLabelProgramTitleDescription.setText(sError);

                                        // set border of wrong component
                                        borderTitleDescTF = jTextAreaProgramTitleStructure.getBorder();
                                        jTextAreaProgramTitleStructure.setBorder(BorderFactory.createLineBorder(Color.RED));

                                        // reset other component border
                                        if(borderProgramNameTF != null) jTextFieldProgramName.setBorder(borderProgramNameTF);
                                        if(borderVersionTF != null) jTextFieldProgramVersion.setBorder(borderVersionTF);
                                        if(borderLanguageList != null) jListLanguages.setBorder(borderLanguageList);
                                }
                                else {
                                        // Check if the language is selected
                                        if(jListLanguages.getSelectedIndex() < 0) {

                                                 // An index below 0 means no language entry is
                                                 // chosen. The save needs one to derive the language
                                                 // code, so this is the last check before storing.
                                                 bValid = false;
                                                 jLabelProgramTitleDescription.setForeground(Color.RED);
                                                 // This error text comes from
                                                 // JDialogProgramTitlesTxtCrUsr, while the other
                                                 // three messages are taken from bundle keys.
                                                 jLabelProgramTitleDescription.setText(JDialogProgramTitlesTxtCrUsr.getLanguageNotSelectedErrorMsgTxt());
                                                 borderLanguageList = jListLanguages.getBorder();
                                                 jListLanguages.setBorder(BorderFactory.createLineBorder(Color.RED));

                                                 // reset other component border
                                                 if(borderProgramNameTF != null) jTextFieldProgramName.setBorder(borderProgramNameTF);
                                                 if(borderVersionTF != null) jTextFieldProgramVersion.setBorder(borderVersionTF);
                                                 if(borderTitleDescTF != null) jTextAreaProgramTitleStructure.setBorder(borderTitleDescTF);
                                        }
                                }
                               }
                        }
                        // Check if values are valid, valid -> try to store
                        if(bValid) {
                                // Name, Version and Structure valid!
                                String sProgramName = jTextFieldProgramName.getText();
                                String sProgramVersion = jTextFieldProgramVersion.getText();
                                String sProgramStructure = jTextAreaProgramTitleStructure.getText();
                                // Non-null here, because the language check above passed before
                                // bValid could stay true.
                                final String sNativeLang = (String) jListLanguages.getSelectedValue();
                                // Language code stored with the structure; for example, the
                                // display name English gives en.
                                String sLangRegion = LocaleUtils.getLocaleByDisplayName(locales, sNativeLang).getLanguage();

                                // True when the search had matched an existing knowledge file. It
                                // makes the background thread update that file rather than write a
                                // new one.
                                boolean bExists = false; // file with program name exists?
                                final ProgramKnowledgeFile knowledgeFile;

                                // A non-null titleKnowledge means SearchTitlesTask matched this
                                // name, so the new version and structure in this language are
                                // added to that file. Otherwise a new file is built from the
                                // entered values and kept in titleKnowledge, so a later save in
                                // the same session adds to it.
                                if(titleKnowledge != null) {
                                        bExists = true;
                                        // add version
                                        titleKnowledge.addVersion(sProgramVersion, sProgramStructure, sLangRegion);
                                        knowledgeFile = titleKnowledge;
                                }else {
                                        bExists = false;
                                        // create file with new structure
                                        titleKnowledge = new ProgramKnowledgeFile(sProgramName, sProgramVersion, sProgramStructure, sLangRegion);
                                        knowledgeFile = titleKnowledge;
                                }

                                 // update, in case it can be seen
                                this.jListAvailableVersions.setListData(titleKnowledge.getTitleVersionVector().toArray());
                                 // Write to file

                                final boolean bTitleMetamorphous = bExists;
                                // These final copies let the anonymous Runnable capture the values
                                // entered at the moment Add / Update was pressed.
                                final String finalProgramName = sProgramName;
                                final String finalProgramVersion = sProgramVersion;
                                final String finalLang = sLangRegion;
                                final String finalTitleBody = sProgramStructure;

                                // File writing and the server call run on a thread named
                                // EnterTitleKnowledgeToDB, so the dialog closes without waiting
                                // for either.
                                new Thread(new Runnable() {
                                      public void run() {
                                            // An existing file gets updateTitleKnowledge. A new
                                            // file gets writeNewTitleKnowledgeToFile, and only
                                            // that write is timed.
                                            if(bTitleMetamorphous) {
                                                knowledgeFile.updateTitleKnowledge();
                                            }else {
                                                long lStartTime = System.nanoTime();
                                                knowledgeFile.writeNewTitleKnowledgeToFile();
                                                long lEndTime = System.nanoTime();
                                                long lTotalNS = lEndTime - lStartTime;
                                                // Nanoseconds divided by 1000 give microseconds; for
                                                // example, 2,500,000 ns prints 2500.
                                                Output.println("Writing Title to file took " + lTotalNS/1000 + " microseconds!");
                                            }

                                            // Runs only after the local write has finished on this
                                            // same thread. It sends the program name, version,
                                            // language code and structure text.
                                            WelteNiaMainApp.getTitleKnowlegdeManager().sendProgramDataToServer(finalProgramName, finalProgramVersion, finalLang, finalTitleBody);
                                      }
                                }, "EnterTitleKnowledgeToDB").start();

                                 // Reached only when validation passed; an invalid entry leaves
                                 // bExit false, and the dialog stays open with the error shown.
                                 bExit = true;

                        }
                }

                if(bExit) {
                        setVisible(false);
                        dispose();
                }
        }

        @SuppressWarnings("unused")
        private void appendStyledText(int iFontSize, Color colorOfText, Style attributeSet, String sToAppend) {
                // The styles are shared by every append, so the previous color and size are saved
                // here and restored at the end. Without that, the 16-point blue title would leave
                // boldStyle at 16 and blue as its base values for every later use.
                Color UnstyledColor = StyleConstants.getForeground(attributeSet);
                StyleConstants.setForeground(attributeSet, colorOfText);

                int iOldFontSize = StyleConstants.getFontSize(attributeSet);
                StyleConstants.setFontSize(attributeSet, iFontSize);

                // The document length is the end position, so each call appends after all earlier
                // text.
                int iLength = this.jTextPaneDescription.getDocument().getLength();
                // Move cursor of TextPane to the end of the document
                this.jTextPaneDescription.setCaretPosition(iLength);

                // With the caret at the end and nothing selected, setCharacterAttributes sets the
                // pane's input attributes; false merges rather than replaces them.
                // replaceSelection then inserts the text at the caret with those attributes.
                this.jTextPaneDescription.setCharacterAttributes(attributeSet, false);
                this.jTextPaneDescription.replaceSelection(sToAppend);

                StyleConstants.setForeground(attributeSet, UnstyledColor);
                StyleConstants.setFontSize(attributeSet, iOldFontSize);
        }

        /** Reset program name, version and the structure of the title.
          * Needs to be called to reuse this dialog.
          */
        public void reset() {
                // Clears everything the previous use left, including titleKnowledge. Without a new
                // matching search, the next Add / Update therefore creates a new file.
                this.jTextFieldProgramName.setText("");
                this.jTextFieldProgramVersion.setText("");
                this.jTextAreaProgramTitleStructure.setText("");
                this.jLabelTitleWarning.setText("");
                // The placeholder is taken from the bundle key, while resetFields and
                // NotFoundUpdate take it from JDialogProgramTitlesTxtCrUsr.
                this.jListAvailableVersions.setListData(new String[] {ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NONE AVAILABLE")});
                this.alVersionLangs = null;
                this.jListLanguages.setListData(this.arLocalesAsString);
                this.titleKnowledge = null;
                this.iNumberOfMNSearches = 0;
        }

        /** Centers the dialog on the screen. */
        public void center() {
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                Rectangle frameSize = this.getBounds();
                // Example: a 1920×1080 screen and a 600×900 dialog give the location (660, 90). A
                // dialog larger than the screen gets a negative coordinate.
                setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        }

        /** Searches program titles inside the local knowledge and fills them in the popup menu. */
        public void keyTyped() {
                // search titles and fill them in the popup menu
                Thread thread = new Thread(new SearchTitlesTask(this), "SearchMacroName"+this.iNumberOfMNSearches++);
                // Each call starts its own thread, named SearchMacroName0, SearchMacroName1 and so
                // on through the post-increment of the counter. Threads from successive keystrokes
                // run independently of one another.
                thread.start();
        }

        /** @return the popup menu of this class. Serves as link to AutoCompleteComponent */
        public JPopupMenu getPopupMenu() {
                return this.popup;
        }

        /** @return the text field where a search query is entered. Serves as link to AutoCompleteComponent */
        public JTextField getSearchTextField() {
                        // SearchTitlesTask reads this field's text as its query.
                        return this.jTextFieldProgramName;
        }

        /** @return the table where the search results are displayed. Serves as link to AutoCompleteComponent */
        public AutoCompleteSearchTable getSearchTable() {
                return this.searchTable;
        }

        /** @return the available languages of the selected version or null */
        public ArrayList<String> getAlVersionLangs() {
                // Filled by the version listener; null before any version is chosen and after
                // reset or resetFields.
                return this.alVersionLangs;
        }

        /** Resets fields excluding the name field*/
        public void resetFields() {
                // Reset all fields
                 this.alVersionLangs = null;
                 // Called by SearchTitlesTask whenever the typed name matches several programs or
                 // none. The name field is kept because the user is still typing in it, and
                 // resetting the list data also clears the language selection.
                 this.jListLanguages.setListData(this.arLocalesAsString);
                 this.jTextFieldProgramVersion.setText("");
                 jTextAreaProgramTitleStructure.setText("");
                 jLabelTitleWarning.setText("");
                 // Restores the structure label that the version listener may have turned into a
                 // blue fallback message.
                 jLabelStructure.setText(JDialogProgramTitlesTxtCrUsr.getWriteStructureTxt());
                 jLabelStructure.setForeground(Color.BLACK);
                 jListAvailableVersions.setListData(new String[] {JDialogProgramTitlesTxtCrUsr.getNoneAvailableTxt()});
        }

        /** @return true if a knowledge file in the list has exactly the given program name */
        static boolean containsProgramName(JDialogProgramTitles dialog, ArrayList<ProgramKnowledgeFile> alKnowledgeFiles, String sProgramName) {
                // The comparison is case-sensitive, unlike the single-hit check in
                // SearchTitlesTask, which ignores case. An empty list returns false.
                for(ProgramKnowledgeFile knowledgeFile : alKnowledgeFiles) {
                        if(knowledgeFile.getsProgramName().equals(sProgramName)) {
                                return true;
                        }
                }
                return false;
        }

        // Variables declaration - do not modify//GEN-BEGIN:variables
        private JButton jButtonAddStructure;
        private JButton jButtonCancel;
        private JButton jButtonDeleteStructure;
        private JButton jButtonOK;
        private JComboBox jComboBoxStructures;
        private JLabel jLabel1;
        private JLabel jLabelAvailableVersions;
        private JLabel jLabelProgramName;
        private JLabel jLabelProgramTitleDescription;
        private JLabel jLabelSeveralTitlesDescription;
        private JLabel jLabelStructure;
        /**
         * Package-private, like jListAvailableVersions and jTextFieldProgramName, so
         * SearchTitlesTask and the update runnables in this package can reach them.
         */
        JLabel jLabelTitleWarning;
        private JLabel jLabelVersion;
        JList jListAvailableVersions;
        private JList jListLanguages;
        private JScrollPane jScrollPane1;
        private JScrollPane jScrollPane2;
        private JScrollPane jScrollPane3;
        private JScrollPane jScrollPane4;
        private JTextArea jTextAreaProgramTitleStructure;
        JTextField jTextFieldProgramName;
        private JTextField jTextFieldProgramVersion;
        private JTextPane jTextPaneDescription;
        // End of variables declaration//GEN-END:variables


}
