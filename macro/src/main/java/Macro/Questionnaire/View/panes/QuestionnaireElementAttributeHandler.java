/*
 * Builds and runs a JGoodies Forms editing panel for one questionnaire element, with a question
 * field, a multiple-choice toggle and a variable list of answer rows. Each answer row is held as
 * entries at the same index in answerButtons, numberLabels, answerFields and deleteButtons. Its
 * selection control is also kept in either checkBoxes or radioButtons, depending on the toggle.
 * init creates the widgets and listeners and then adds three default rows. buildContent lays out
 * whatever rows exist at that moment, so any change to the lists shows only after a rebuild.
 * Element data comes in through loadParentData and allocateObject, which put the element's name
 * into the question field and its answers into the answer rows; stopCellEditing stores the question
 * as the element's name and the answers back into the element.
 */
package Macro.Questionnaire.View.panes;

import Macro.Questionnaire.DataModel.Objects.Answer;
import Macro.Questionnaire.DataModel.Objects.QuestionnaireElement;
import Macro.Questionnaire.View.dialog.TutorialQuestionnaireController;
import Macro.Questionnaire.View.txt.QuestionnaireViewTxtCr;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.PanelOwner;
import com.weltenia.framework.panel.handler.FormsPropertyPanelHandler;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Class which handles a Questionnaire Element during the editing
 * 
 */
public class QuestionnaireElementAttributeHandler extends FormsPropertyPanelHandler {
	
	/**
	 * Null until allocateObject runs, so setAttributeValues and getAllocatedObject depend on an
	 * object having been assigned first.
	 */
	protected QuestionnaireElement assignedObj;
    
    private JButton plusButton;
    private JButton minusButton;
    private JButton imageButton;
    
    private JTextField questionField;
    private JTextField answerField;
    private JRadioButton multipleChoiceRadio;
    
    /**
     * These lists are read by index together in buildContent, so every add has to touch all of
     * them to keep row i aligned across them.
     */
    private ArrayList<JCheckBox> checkBoxes;
    private ArrayList<JTextField> answerFields;
    private ArrayList<JLabel> numberLabels;
    private ArrayList<JToggleButton> answerButtons;
    private ArrayList<JButton> deleteButtons;
	private ArrayList<JRadioButton> radioButtons;

	private String questionText;
	
	private TutorialQuestionnaireController controller;
	
	
	/**
	 * Constructor
	 */
	public QuestionnaireElementAttributeHandler(PanelOwner owner) {
		super(owner);
		
		// The owner must be a TutorialQuestionnaireController, otherwise this cast throws
		// ClassCastException; the second constructor makes the same demand.
		controller = (TutorialQuestionnaireController) owner;
		
		this.init();
	}
	
	/**
	 * Constructor
	 */
	public QuestionnaireElementAttributeHandler(String storeCN, PanelOwner owner) {
		super(storeCN, owner);
		
		controller = (TutorialQuestionnaireController) owner;
		
		this.init();
	}
	
	
	/**
	 * this method is used while initialising
	 */
	public void init(){
        
		plusButton = new JButton();
        // The leading slash resolves the image from the classpath root; the icon is then scaled
        // down to 15x15 pixels to fit the button.
        ImageIcon icon = new ImageIcon(this.getClass().getResource("/Macro/Questionnaire/Images/plus_32.png"));
        icon.setImage(icon.getImage().getScaledInstance(15, 15, java.awt.Image.SCALE_DEFAULT));
        plusButton.setIcon(icon);
		
        minusButton = new JButton();
        ImageIcon icon2 = new ImageIcon(this.getClass().getResource("/Macro/Questionnaire/Images/monotone_minus.png"));
        icon2.setImage(icon2.getImage().getScaledInstance(15, 15, java.awt.Image.SCALE_DEFAULT));
        minusButton.setIcon(icon2);
        
        imageButton = new JButton(QuestionnaireViewTxtCr.getbtnImageTxt());
        
        deleteButtons = new ArrayList<JButton>();
        numberLabels = new ArrayList<JLabel>();
        questionField = new JTextField();
        answerFields = new ArrayList<JTextField>();
        checkBoxes = new ArrayList<JCheckBox>();
        multipleChoiceRadio = new JRadioButton(QuestionnaireViewTxtCr.getBtnMultipleChoiceTxt());
        // Starts unselected, so the three default rows are created as radio buttons.
        multipleChoiceRadio.setSelected(false);
        radioButtons = new ArrayList<JRadioButton>();
        answerButtons = new ArrayList<JToggleButton>();
        
        // add ActionListeners
        questionField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
            }
            public void removeUpdate(DocumentEvent e) {
            }
            public void changedUpdate(DocumentEvent e) {
            }
        });
        
        
        multipleChoiceRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
            	
             	
            	// The action fires after the toggle has already changed, so isSelected gives the
            	// new mode. Every row's control is replaced with a fresh, unselected one, which
            	// drops any answers marked correct. The row count is kept, so the other lists stay
            	// aligned. The panel is then rebuilt so the new controls appear.
            	if(multipleChoiceRadio.isSelected()){
            		
            		// convert all radioButtons to checkBoxes
            		int numberOfAnswers = answerButtons.size();
            		answerButtons.clear();
            		checkBoxes.clear();
            		radioButtons.clear();
            		
            		for (int i=0; i<numberOfAnswers; i++){
            			
            			JCheckBox temporaryCheckBox = new JCheckBox();
            			checkBoxes.add(temporaryCheckBox);
        				answerButtons.add(temporaryCheckBox);
            		} 
            		
            	} else {
            		
            		// convert all checkBoxes to radioButtons
            		int numberOfAnswers = answerButtons.size();
            		answerButtons.clear();
            		checkBoxes.clear();
            		radioButtons.clear();
            		
            		for (int i=0; i<numberOfAnswers; i++){
            			
            			JRadioButton temporaryRadioButton = new JRadioButton();
            			radioButtons.add(temporaryRadioButton);
        				answerButtons.add(temporaryRadioButton);
            		} 		
            	}
            	panel = buildContent();
            	panel.repaint();
            }        	
            
        });
        
        // Must come after the lists above are created, because it calls addAnswer, which appends
        // to them.
        this.initComponents();
        
        
        /*
         * adds an answerelement
         */
        plusButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
            	
            	System.out.println("(QuestionnaireElementAttributeHandler) btnPlus ");
            	
            	// The new row exists only in the lists until buildContent lays out a fresh panel,
            	// which is stored in the inherited panel field.
            	addAnswer();
            	panel = buildContent();	
            	panel.repaint();
            	
            }
        });
        
        /*
         * delete an answerelement
         */
        minusButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

            	if (e.getSource() == minusButton && !answerButtons.isEmpty()) {
            		
            		System.out.println("(QuestionnaireElementAttributeHandler) btnMinus");
            		
            		// removes the last answer, the mirror of addAnswer; setText and clearScreen
            		// drop answer rows with this click
            		int last = answerButtons.size() - 1;
            		checkBoxes.remove(answerButtons.get(last));
            		radioButtons.remove(answerButtons.get(last));
            		answerButtons.remove(last);
            		numberLabels.remove(last);
            		answerFields.remove(last);
            		deleteButtons.remove(last);
            		panel = buildContent();
            		panel.repaint();
            	}
            }
        });
        
          
    }
	
	
	/**
	 * Appends the plus, minus and image buttons to the superclass's list, or to a new list when
	 * the superclass returns null.
	 */
	@Override
	public ArrayList<JButton> getButtonList() {
		
		ArrayList<JButton> buttonList = super.getButtonList();
		
		if (buttonList == null) {
			buttonList = new ArrayList<JButton>();
		}
		
		buttonList.add(plusButton);
		buttonList.add(minusButton);
		buttonList.add(imageButton);
		
		return buttonList; 
	}
    
	
	
	/**
	 * Adds a new answer to the question
	 */
	private void addAnswer() {
		
		System.out.println("(QuestionnaireElementAttributeHandler) addAnswer");
		
		// size + 1 is the 1-based number of the row being added: with three rows present, the new
		// label reads "4". buildContent renumbers every label anyway.
		int size = answerButtons.size();
		
		size = size + 1;
		
		// add RadioButton or Checkbox
		if (multipleChoiceRadio.isSelected()) {

			JCheckBox checkBox = new JCheckBox();
			checkBoxes.add(checkBox);
			answerButtons.add(checkBox);
		
		} else {
	
			JRadioButton radio = new JRadioButton();
			radioButtons.add(radio);
			answerButtons.add(radio);
		}
			
			
		// add answer number
		JLabel numberLabel = new JLabel((size) + "");
		numberLabels.add(numberLabel);
			
		// add answer area
		answerField = new JTextField();
		answerFields.add(answerField);
			
		// add closing buttons
		JButton deleteButton = new JButton();
		this.deleteButtons.add(deleteButton);
		
        ImageIcon iconClosed = new ImageIcon(this.getClass().getResource("/Macro/Questionnaire/Images/closed.png"));
        iconClosed.setImage(iconClosed.getImage().getScaledInstance(10, 10, java.awt.Image.SCALE_DEFAULT));
        deleteButton.setIcon(iconClosed);
		// Keeps the delete button small and square next to the answer field.
		deleteButton.setPreferredSize(new Dimension(24, 24));
		
		// add ActionListener 
		deleteButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

            	
            	if (e.getSource() == deleteButtons) {
            		
            		System.out.println("(QuestionnaireElementAttributeHandler#addAnswer) Hallo");
            	}
            }
        });
	

	}
	
	
	/**
	 * Loads the initial GUI (for creating a new QuestionnaireElement)
	 */
	public void initComponents() {

		this.createDefaultAnswers();
		
	}
	

	public JComponent buildContent() {
		
		// Fixed rows: row 1 is a 10dlu top gap, row 4 holds the toggle, row 6 the question, and
		// odd rows are 3dlu gaps. Each answer then appends a pref row and a 3dlu row.
		String rowSpecs = "10dlu, "
		            + "pref, "
		            + "3dlu, "
		            + "pref, "
		            + "3dlu, "
		            + "pref, "
		            + "3dlu, "
		            + "pref, "
		            + "3dlu";
		 
		// calculate number of Answers
		int anzahl = answerButtons.size();
		
		// add layout information for each Answer
		for (int i = 0; i < anzahl; i++) {
            rowSpecs = rowSpecs + ", pref, 3dlu";
        }	
		
		// Columns: 3 holds the selection control, 5 the number, 7 and 8 together the answer text
		// (both grow), and 9 the delete button. The question field spans columns 5 to 9.
		FormLayout layoutPanel1 = new FormLayout(
		            "3dlu, "
		            + "3dlu, "
		            + "pref, "
		            + "3dlu, "
	            	+ "pref, "
		            + "3dlu,"
		            + "pref:grow, "
		            + "150dlu:grow, "  
		            + "pref, "
		            + "3dlu",
		            
		            rowSpecs
		            );
		
		//build content
		PanelBuilder builder = new PanelBuilder(layoutPanel1);
		
		builder.add(multipleChoiceRadio, CC.xy(3,4));
		
		builder.addLabel(QuestionnaireViewTxtCr.getQuestionTxt(), CC.xy(3,6));		
		builder.add(questionField, CC.xyw(5, 6, 5));
		questionField.setFocusable(true);

		// build content for each answer
		for (int i = 0; i < anzahl; i++){
			
			// Answer i goes on row 8 + 2i: with three answers they land on rows 8, 10 and 12, each
			// followed by a gap row.
			int g = 8+i*2;

			 	builder.add(answerButtons.get(i), CC.xy(3,g));
		        builder.add(numberLabels.get(i), CC.xy(5,g));
		        builder.add(answerFields.get(i), CC.xyw(7, g, 2));
		        builder.add(deleteButtons.get(i), CC.xy(9, g));
			        
		        
		        // change number according to the position
		        numberLabels.get(i).setText((i+1) + "");			
		}

		
		return builder.getPanel();
		
	}
	
	
	
    /**
     * Combines two panels (vertically)
     * @param panel1 
     * @param panel2
     * @return the combined panel
     */
    public JComponent combineTwoPanels(JComponent panel1, JComponent panel2){

    	// Column 3 takes all spare width. Panel1 is centred in a 150dlu-high first row, a 10dlu
    	// gap follows, and panel2 fills the third row.
    	FormLayout twoPanelsLayout = new FormLayout(
                "3dlu, "
                + "3dlu, "
                + "fill:default:grow", // columns

                "center:" + 150 + "dlu, "
                + "10dlu, "
                + "fill:" + 50 // rows
        );

        PanelBuilder builder = new PanelBuilder(twoPanelsLayout);
        
        builder.add(panel1, CC.xy(3, 1));
        builder.add(panel2, CC.xy(3,3));
        
        return builder.build();
	
    }
    
    
    /**
     * Returns the question which is shown in the given QuestionnaireElement
     * 
     * @return question
     */
	public String getQuestionText(){
		
		
		// Also caches the current text in the questionText field.
		questionText = questionField.getText();
		
		return questionText;
	}
	
	
	/**
	 * Returns all answers contained in the given QuestionnaireElement
	 * 
	 * @return answerText
	 */
	public ArrayList<Answer> getAnswerText(){
		
		// Pairs each answer field's text with the selected state of the radio button or checkbox
		// at the same index to build the Answer list.
		String answerText;
		boolean rightAnswerBool;
		ArrayList<Answer> answerList = new ArrayList<Answer>();
		Answer answer;
		
		
		for (int i = 0; i <= answerFields.size(); i++)	{
			try {
			answerText = answerFields.get(i).getText();
			rightAnswerBool = answerButtons.get(i).isSelected();
			
			answer = new Answer(answerText);
			answer.setRightAnswer(rightAnswerBool);
			answerList.add(answer);
			
			} catch (Exception r){};
		}
				
		return answerList;
	}
	

	/**
	 * Returns the controller
	 * 
	 * @return controller
	 */
	public TutorialQuestionnaireController getController(){
		
		return controller;
	}
	
	
	/**
	 * Creates three default answers
	 */
	public void createDefaultAnswers() {
		
		addAnswer();		
		addAnswer();		
		addAnswer();

	}
	
	/**
	 * Changes the text in the question area in the GUI and fills the answer areas with the given answers
	 * 
	 * @param questionText
	 * @param answerText 
	 * @param rightAnswer
	 * @param doNothing 
	 */
	public void setText(String questionText, ArrayList<Answer> answerText, boolean rightAnswer, boolean doNothing) {
	
		// Adds rows with simulated plus and minus clicks so the same listeners run as for a user
		// click. Each answer's text and correct flag is then copied into the row at the same
		// index.
		questionField.setText(questionText);
		
		// Adds so many answer areas as needed for the given answers
		while (answerButtons.size() < answerText.size()) {
			plusButton.doClick();
		}
		while (answerButtons.size() > answerText.size()) {
			minusButton.doClick();
		}
		
		// Fill in text
		for (int i=0; i <= answerText.size(); i++){
			
		try {
			answerField.setText(answerText.get(i).getAnswerText());
			answerFields.get(i).setText(answerField.getText());
			answerButtons.get(i).setSelected(answerText.get(i).getRightAnswer());

			
		} catch (Exception e){};
		}
	}
    
	
	/**
	 * Sets the attributes of the content fields.
	 */
	protected void setAttributeValues() {
		
		// Requires assignedObj to be set; the question field shows the element's name, and the
		// answer fields its answers, or empty ones while it has none.
		System.out.println("(QuestionnaireElementAttributeHandler) assignedObj-Name: " + assignedObj.getName());
		
		clearScreen();
		questionField.setText(assignedObj.getName());
		if (assignedObj.getListOfAnswer() != null) {
			setText(assignedObj.getName(), assignedObj.getListOfAnswer(), false, false);
		}
		
	}
	
	
	/**
	 * Saves the given data (question; answer) in assignedObj
	 */
	@Override
	public void stopCellEditing() {
		
		// Moves the edited question and answers into the object.
		allocateChangedData();
	}   

	
	/**
	 * Stores the question as the name and the answers with their right-answer marks in assignedObj
	 */
	@Override
	public void allocateChangedData() {
		
		assignedObj.setName(questionField.getText());
		assignedObj.setListAnswerOfQuestion(getAnswerText());
	}

	
	/**
	 * do nothing
	 */
	public void clean() {
		
	}
	
	
	/**
	 * Delegates to the superclass implementation
	 */
	@Override
	public boolean allocateAndSaveChanges(EventObject arg0) {
		
		return super.allocateAndSaveChanges(arg0);
		
	}
	


	/**
	 * Loads the given data into the handler
	 */
	public void loadParentData(BusinessObjectInterface transData) {
		
		// WICHTIG!!!!
		this.changeDetected = false;
		
		// Objects that cannot be edited always turn separate edit actions off; otherwise the
		// handler's current editmode decides.
		if (!transData.isEditable()) {
			this.makeSeparateEditActions(false);
		} else {
			this.makeSeparateEditActions(this.editmode);
		}
		
		// Übergebe die Daten an den Handler
		this.allocateObject(transData);

	}
	
	
	/**
	 * Returns the assigned object
	 */
	@Override
	public BusinessObjectInterface getAllocatedObject() {

		return assignedObj;
	}
	
	
	/**
	 * Assigns the given object to this handler
	 */
	public void allocateObject(BusinessObjectInterface assignedObj) {

		// The object must be a QuestionnaireElement or this cast throws. Its name is copied into
		// its question text before the fields are filled.
		this.assignedObj = (QuestionnaireElement) assignedObj;
		this.assignedObj.setQuestionText(this.assignedObj.getName());
		
		// set values
		this.setAttributeValues();
			
	}

	
	/**
	 * Creates the panel
	 */
	@Override
	public boolean buildPanel() {
		
		// Also replaces the inherited panel field; the result is true whenever buildContent
		// returns a component.
		panel = buildContent();
		
		if (panel != null)
			return true;
		else
			return false;
	}
	
		
	/**
	 * do nothing
	 */
	public void makeSeparateEditActions(boolean editmode) {
		
	}
	
	/**
	 * do nothing
	 */
	public void refreshData() {
		
	}
	
	
	/**
	 * Clears the GUI 
	 */
	public void clearScreen(){
		
		// Empties the question and every answer and deselects all controls. Simulated clicks then
		// bring the row count back to exactly three.
		questionField.setText("");
		for (int i=0; i < answerButtons.size(); i++){
			answerButtons.get(i).setSelected(false);
			answerFields.get(i).setText("");
		}
		while (answerButtons.size() > 3) {
			minusButton.doClick();
		}
		while (answerButtons.size() < 3) {
			plusButton.doClick();
		}
		
	}

}
