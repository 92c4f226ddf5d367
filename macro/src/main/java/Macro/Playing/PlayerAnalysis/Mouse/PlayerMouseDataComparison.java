/*
 * Finds where a recorded mouse target is on the current screen by delegating to
 * MacroPlayerOcrAnalyzerV2, and holds the recording lists and detector objects that
 * PlayerMouseAnalysis reads for error reports. Single-target and drag-and-drop lookups make the
 * same OCR call; the single lookup keeps only the first result.
 */
package Macro.Playing.PlayerAnalysis.Mouse;

import Macro.Playing.MacroPlayerElement;
import Macro.Recording.MRE;

import com.weltenia.macro.playing.analysis.MacroPlayerOcrAnalyzerV2;

import java.awt.Point;
import java.util.ArrayList;

public class PlayerMouseDataComparison
{
	/**
	 * Writes in addRecordeElementToList synchronize on this list; getAlMres hands out the same
	 * list without locking.
	 */
	private ArrayList<MRE>	mres				= new ArrayList<MRE>(20);
	private ArrayList<MacroPlayerElement>	mafesRunning			= new ArrayList<MacroPlayerElement>(10);

	private PlayerMouseFeature				featureDet					= null;
	private PlayerMouseOrb					orbDet						= null;

	public PlayerMouseDataComparison()
	{
		this.featureDet = new PlayerMouseFeature();
		this.orbDet = new PlayerMouseOrb();
	}

	public ArrayList<PlayerAnalyzedRect> getRectAndPtToClickForDragAndDrop(
		MRE recEl
		,MacroPlayerElement mpe
		,MacroPlayerElement mpeLast
		,MacroPlayerElement mpeNext
	)
	{
		// Returns the whole result list; the caller reads index 0 as the drag start and index 1 as
		// the drop.
		return MacroPlayerOcrAnalyzerV2.getOcrResult(
			mpe, mpeLast, mpeNext, recEl);
	}

	public PlayerAnalyzedRect getRectAndPtToClick(
			MacroPlayerElement mpe
			,MacroPlayerElement mpeLast
			,MacroPlayerElement mpeNext
			, MRE mre
			,boolean doHmm
			,boolean bWaitOnNotFd
		)
	{
		ArrayList<PlayerAnalyzedRect> alPlyrAnRt = MacroPlayerOcrAnalyzerV2.getOcrResult(mpe, mpeLast, mpeNext, mre);

		// Only the first result is used, so the analyzer must return at least one element.
		return alPlyrAnRt.get(0);
	}


	/**
	 * Gives the mouse position as an offset from the top-left corner of the detected rectangle,
	 * preferring the user's correction over the analysis. Example: mouse at (250,130) with the
	 * rectangle at (200,100) gives (50,30). It returns null when neither rectangle exists.
	 */
	public static Point getRelativesRectToPoint(MacroPlayerElement mpe)
	{
		// Integer.MIN_VALUE marks that no detected rectangle is available
		int iX = Integer.MIN_VALUE; 
		int iY = 0;

		if (mpe.rectDetctdCorrByUser != null)
		{
			iX = (int)mpe.getMousePosAbsolute().getX() - mpe.rectDetctdCorrByUser.rectangle.x;
			iY = (int)mpe.getMousePosAbsolute().getY() - mpe.rectDetctdCorrByUser.rectangle.y;
		}
		else if (mpe.rectDetctdByAnalysis != null)
		{
			iX = (int)mpe.getMousePosAbsolute().getX() - mpe.rectDetctdByAnalysis.rectangle.x;
			iY = (int)mpe.getMousePosAbsolute().getY() - mpe.rectDetctdByAnalysis.rectangle.y;
		}

		if (iX != Integer.MIN_VALUE)
		{
			return new Point(iX, iY);
		}
		else
		{
			return null;
		}
	}

	public void reset()
	{
	}


	public boolean addRecordeElementToList(MRE mre)
	{
		boolean bReturn;
		synchronized (mres)
		{
			// Locking on the list itself lets other threads add recordings while the player runs.
			bReturn = this.mres.add(mre);
		}
		return bReturn;
	}

	/**
	 * @return the recorded elements
	 */
	public ArrayList<MRE> getAlMres()
	{
		return this.mres;
	}

	/**
	 * @return the running player elements
	 */
	public ArrayList<MacroPlayerElement> getAlMafesRunning()
	{
		return this.mafesRunning;
	}

	/**
	 * @return the feature detection
	 */
	public PlayerMouseFeature getFeatureDet()
	{
		return this.featureDet;
	}

	public PlayerMouseOrb getOrbDet()
	{
		return this.orbDet;
	}

}
