/*
 * Builds the main window's content as a scrollable form of three stacked areas. The top row holds
 * the left and right components, and the white center panel shows an optional record button above
 * the content component. The bottom row shows a progress view bound to the application's task
 * monitor. buildPanel places whatever the package-visible component fields hold at the time of the
 * call, so they must be assigned first, and it needs the application context to exist.
 */
package com.weltenia.almanach.main.dialogs;

import com.jgoodies.application.Application;
import com.jgoodies.application.TaskMonitor;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.builder.FormBuilder;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.uif2.component.GradientSeparator;
import com.weltenia.almanach.main.dialogs.txt.MainViewV2TxtCrUsr;
import com.weltenia.gui.panels.progress.DefaultProgressBarView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MainViewV2
{
	private boolean recordNewTutorial;

	JComponent leftComponent;
	JComponent rightComponent;
	JButton recordNewTutorialButton = null;

	private JPanel centerPanel;
	JComponent contentComponent = null;
	
	DefaultProgressBarView progressBarView;

	public MainViewV2(boolean showTutorials, boolean showResources, boolean showAdministration)
	{
		this.recordNewTutorial = showTutorials;
	}

	public JComponent buildPanel()
	{
		TaskMonitor taskMonitor = Application.getInstance().getContext().getTaskMonitor();
		progressBarView = new DefaultProgressBarView(taskMonitor);
		
		FormBuilder builderBottom;

		// Root rows are a 36px header, the growing center, a 2px gap and the progress row; rows 1,
		// 2 and 4 are filled below.
		FormBuilder builderRoot = FormBuilder.create().columns("[600px,pref]:grow").rows("fill:36px, fill:pref:grow, 2px, pref");

		// Center left + Right Panel
		builderRoot.add(FormBuilder.create()
				.columns("fill:0:grow").rows("fill:0:grow")
				.panel(MainViewV2Factory.a())
		.add(FormBuilder.create().columns("p, 14dlu:grow, p").rows("fill:pref:grow").border("1px, 4dlu, 2px, 3px").add(leftComponent).xy(1, 1).add(rightComponent).xy(3, 1).build()).xy(1, 1)
		.build()).xy(1, 1);

		// Center
		// - record button
		centerPanel = new JPanel(new BorderLayout());
		centerPanel.setBackground(Color.white);

		builderBottom = FormBuilder.create();
		builderBottom.border(Borders.DIALOG);
		
		// The rows are assembled as text so the button rows exist only when requested. With the
		// button, the result is "p, $ug, 2px, $ug, fill:[300px,pref]:grow": the button goes in row
		// 1, the separator in row 3 and the content in row 5. Without it, the content is the only
		// row.
		String rowDefinition = "";

		if (recordNewTutorial)
			rowDefinition += "p, $ug, 2px, $ug";
		
		// The empty check keeps a leading comma out of the row specification when there is no
		// button.
		if (rowDefinition.equals(""))
			rowDefinition += "fill:[300px,pref]:grow";
		else
			rowDefinition += ", fill:[300px,pref]:grow";

		builderBottom.columns("[300px,pref]:grow").rows(rowDefinition);

		int nextLine = 1;
		if (this.recordNewTutorial)
		{
			recordNewTutorialButton = JGComponentFactory.getCurrent().createButton();
			recordNewTutorialButton.setText(MainViewV2TxtCrUsr.getTxtRecordNewTutorial());
			Font font = recordNewTutorialButton.getFont();
			// Enlarges the font by 30%, so a 12pt font becomes 15.6pt.
			recordNewTutorialButton.setFont(font.deriveFont((float) (font.getSize() * 1.3)));
			builderBottom.add(recordNewTutorialButton).xyw(1, 1, 1);
			builderBottom.add(GradientSeparator.createHorizontalGradient(new Color(32, 56, 118), new Color(33, 68, 143), Color.BLACK)).xyw(1, 3, 1);
			// Content moves past the button, the gap, the separator and the second gap, to row 5.
			nextLine = 5;
		}

		builderBottom.add(contentComponent).xy(1, nextLine);

		JPanel p1 = builderBottom.build();
		centerPanel.add(p1, BorderLayout.CENTER);
		
		
		// The growing first column pushes the progress view into the right column at its preferred
		// width.
		FormBuilder progressBarViewBuilder = FormBuilder.create().columns("fill:pref:grow, 4dlu, pref")
		.rows("[14dlu,pref]")
		.panel(MainViewV2Factory.b())
		.border("2dlu, 14dlu, 2dlu, 5dlu")
		.add(progressBarView.getPanel()).xy(3, 1);
		
		
		FormBuilder builderRootPlusCenterPanel = builderRoot.add(centerPanel).xy(1, 2);
		FormBuilder builderRootAppProgress = builderRootPlusCenterPanel.add(progressBarViewBuilder.build()).xy(1, 4);
		
		
		// The scroll pane lets the form keep its 600px minimum width when the window is narrower.
		JScrollPane scrollPane = new JScrollPane(builderRootAppProgress.build());
		
		return scrollPane;
	}
}
