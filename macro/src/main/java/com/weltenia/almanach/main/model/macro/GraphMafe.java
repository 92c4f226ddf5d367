/*
 * Builds a graph of the MAFE steps that MacroDataReader yields for one MacroFile and lets a caller
 * walk it forward and back. The constructor reads the first step itself, then GraphLoaderThread
 * adds the main path and the additional branches into graphElements until it clears loading. The
 * caller's position is the list currentFileNames, which names one or two current nodes; loadNext,
 * loadPrevious and loadFirstElement replace it. Methods that need successors not yet built poll
 * every 100 ms until they appear or loading ends. findNextElement passes reader output through the
 * skip methods, so only steps that matter become nodes.
 */
package com.weltenia.almanach.main.model.macro;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import JalreLio.model.MacroDataReader;
import JalreLio.model.enums.TutorialElementLoadingState;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GraphMafe {

	/**
	 * All nodes keyed by MAFE file name, filled by the loader thread and read by the navigation
	 * methods; a repeated name replaces the earlier node.
	 */
	private Map<String, GraphElementMafe> graphElements;
	/**
	 * Pairs of names reached together from one branching node: each of the two names maps to its
	 * own list holding both names, so stepping back onto either restores both as current.
	 */
	private Map<String, ArrayList<String>> linkedFileNames;
	/**
	 * Names of the current nodes, in the order of the source node's next list; the loader adds the
	 * main successor before the additional one, and the nFile index parameters select from this
	 * list.
	 */
	private ArrayList<String> currentFileNames;
	private MacroDataReader dataReader;
	private String firstFileName;
	/**
	 * Cleared by the loader thread when both phases end; the waiting loops stop polling once it is
	 * false.
	 */
	private volatile boolean loading = true;
	private MacroFile macroFile;
	/**
	 * Names of files after which findNextElement found no further step for the same macro;
	 * allDataLoaded treats them as ends of the graph.
	 */
	private Set<String> exhaustedFileNames = Collections.synchronizedSet(new HashSet<String>(2));

	public GraphMafe(MacroFile macroFile) {
		this.macroFile = macroFile;
		final GraphMafe graph = this;
		dataReader = new MacroDataReader(macroFile, false, false);
		graphElements = Collections.synchronizedMap(new HashMap<String, GraphElementMafe>(100));
		linkedFileNames = Collections.synchronizedMap(new HashMap<String, ArrayList<String>>(100));
		currentFileNames = new ArrayList<String>(2);
		// The macro must yield at least one step here, since the result's file name is used at
		// once as firstFileName and as the current position.
		MAFE element = findNextElement(true, true, null, null);
		GraphElementMafe graphElement = new GraphElementMafe(element, null,
				new ArrayList<GraphElementMafe>(2));
		graphElements.put(element.getFileName(), graphElement);
		setCurrentFileNames(element.getFileName());
		firstFileName = element.getFileName();
		// Drops anything recorded while the first step was read, so only the loader's findings
		// count as exhausted.
		exhaustedFileNames.clear();
		final Thread graphLoader = new Thread(new Runnable() {

			@Override
			public void run() {
				// build the main path of the graph
				GraphElementMafe currentElement = graph
						.getCurrentGraphElements().get(0);
				// The walk ends when findNextElement returns null, which also records the current
				// file as exhausted.
				while (currentElement != null) {
					MAFE newMafeElement;
					if ((newMafeElement = graph.findNextElement(true, true,
							null, currentElement.file)) != null) {
						GraphElementMafe elementGraph = new GraphElementMafe(
								newMafeElement, null,
								new ArrayList<GraphElementMafe>(2));
						graph.graphElements.put(newMafeElement.getFileName(),
								elementGraph);
						// Both helpers run so the edge exists in both directions; each ignores a
						// node whose timestamp is already listed.
						addPrevious(currentElement, elementGraph);
						addNext(currentElement, elementGraph);
						String linkFileNameA = newMafeElement.getFileName();
						String linkFileNameB = null;
						// Only the first additional MAFE is followed; its name is the reader's
						// start file, and skipRequired is false for it. A branch that yields no
						// step adds no node and, as the main successor exists, marks nothing
						// exhausted.
						MAFE newAdditionalMafeElement;
						if (currentElement.file.hasAdditionalMAFEs()
								&& (newAdditionalMafeElement = graph
									.findNextElement(false, false, currentElement.file
											.getAdditionalMAFEs().get(0),
											currentElement.file)) != null) {
							GraphElementMafe additionalElementGraph = new GraphElementMafe(
									newAdditionalMafeElement, null,
									new ArrayList<GraphElementMafe>(2));
							graph.graphElements.put(
									newAdditionalMafeElement.getFileName(),
									additionalElementGraph);
							addPrevious(currentElement, additionalElementGraph);
							addNext(currentElement, additionalElementGraph);
							linkFileNameB = newAdditionalMafeElement
									.getFileName();
						}
						// When there is no additional branch, linkFileNameB stays null and
						// linkFileNames stores nothing, so plain steps get no pair entry.
						graph.linkFileNames(linkFileNameA, linkFileNameB);
						currentElement = elementGraph;
					} else {
						currentElement = null;
					}
				}
				// follow additional branches until they join a known element
				GraphElementMafe firstElementGraph = graph.graphElements
						.get(graph.firstFileName);
				// Walks from the first node along next.get(0); at a node with several successors,
				// each additional one is followed step by step, chaining new nodes, until a step
				// already in graphElements is reached or no step follows.
				while (firstElementGraph.next != null
						&& !firstElementGraph.next.isEmpty()) {
					if (firstElementGraph.next.size() > 1) {
						for (int i = 0; i < firstElementGraph.next.size(); i++) {
							if (firstElementGraph.next.get(i).file
									.isbAdditional()) {
								boolean inSelection = false;
								GraphElementMafe currentAdditionalElementGraph = firstElementGraph.next
										.get(i);
								while (!inSelection) {
									MAFE newMafeElement;
									// Reading starts from the branch node's next file name, and
									// that node, the branch's last step so far, is the file marked
									// exhausted when nothing follows.
									if ((newMafeElement = graph.findNextElement(
											true, false,
											currentAdditionalElementGraph.file
													.getsNextFile(),
											currentAdditionalElementGraph.file)) != null) {
										GraphElementMafe newElementGraph;
										if ((newElementGraph = graph.graphElements
												.get(newMafeElement
														.getFileName())) != null) {
											addPrevious(
													currentAdditionalElementGraph,
													newElementGraph);
											addNext(
													currentAdditionalElementGraph,
													newElementGraph);
											inSelection = true;
										} else {
											GraphElementMafe elementGraph = new GraphElementMafe(
													newMafeElement, null,
													new ArrayList<GraphElementMafe>(
															2));
											graph.graphElements.put(newMafeElement
													.getFileName(),
													elementGraph);
											addPrevious(
													currentAdditionalElementGraph,
													elementGraph);
											addNext(
													currentAdditionalElementGraph,
													elementGraph);
											graph.linkFileNames(newMafeElement
													.getFileName(), null);
											currentAdditionalElementGraph = elementGraph;
										}
									} else {
										inSelection = true;
									}
								}
								// The outer walk stays at the branching node, so the following
								// move to next.get(0) lands on its main successor.
							}
						}
					}
					firstElementGraph = firstElementGraph.next.get(0);
				}
				loading = false;
			}
		}, "GraphLoaderThread");
		graphLoader.start();
	}

	/**
	 * Moves forward from current node nFileToFollow: waits while it has no successors and loading
	 * continues, then marks it visited and makes all its successors current, so a node with a main
	 * and an additional successor yields two current names. Returns false and leaves the position
	 * unchanged when no successor exists after loading ends.
	 */
	public boolean loadNext(int nFileToFollow) {
		while ((getCurrentGraphElements().get(nFileToFollow).next == null || getCurrentGraphElements()
				.get(nFileToFollow).next.isEmpty())
				&& loading) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		if (getCurrentGraphElements().get(nFileToFollow).next != null
				&& !getCurrentGraphElements().get(nFileToFollow).next.isEmpty()) {
			// The visited mark records the path taken, so loadElementData can tell which
			// predecessor the caller came from.
			getCurrentGraphElements().get(nFileToFollow).visited = true;
			ArrayList<GraphElementMafe> next = getCurrentGraphElements().get(
					nFileToFollow).next;
			currentFileNames.clear();
			for (GraphElementMafe graphElement : next) {
				currentFileNames.add(graphElement.file.getFileName());
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Adds currentElement to nextElement's predecessor list, creating a new list when it is null
	 * or empty; an entry with the same MAFE lTimeStamp counts as a duplicate and nothing is added.
	 * Always returns true.
	 */
	private static boolean addPrevious(GraphElementMafe currentElement,
			GraphElementMafe nextElement) {
		if (nextElement.previous == null || nextElement.previous.isEmpty()) {
			nextElement.previous = new ArrayList<GraphElementMafe>(1);
			nextElement.previous.add(currentElement);
		} else {
			for (GraphElementMafe graphElement : nextElement.previous) {
				if (currentElement.file.lTimeStamp == graphElement.file.lTimeStamp) {
					return true;
				}
			}
			nextElement.previous.add(currentElement);
		}
		return true;
	}

	/**
	 * Mirror of addPrevious for currentElement's successor list, with the same timestamp duplicate
	 * check; always returns true.
	 */
	private static boolean addNext(GraphElementMafe currentElement,
			GraphElementMafe nextElement) {
		if (currentElement.next == null || currentElement.next.isEmpty()) {
			currentElement.next = new ArrayList<GraphElementMafe>(1);
			currentElement.next.add(nextElement);
		} else {
			for (GraphElementMafe graphElement : currentElement.next) {
				if (nextElement.file.lTimeStamp == graphElement.file.lTimeStamp) {
					return true;
				}
			}
			currentElement.next.add(nextElement);
		}
		return true;
	}

	/**
	 * Steps back: current nodes whose step is a drag-and-drop release are handled first, then
	 * every current node in order until one yields DEFAULT. Both loops iterate a fresh list from
	 * getCurrentGraphElements, so replacing currentFileNames inside loadElementData leaves the
	 * iteration intact.
	 */
	public TutorialElementLoadingState loadPrevious() {
		TutorialElementLoadingState tutorialState = TutorialElementLoadingState.UNKNOWN;
		for (GraphElementMafe graphElement : getCurrentGraphElements()) {
			if (graphElement.file.getActionToTake() == ActionToTake.DRAG_AND_DROP
					&& graphElement.file.actionMouseToTake.isUpAction()) {
				tutorialState = this.loadElementData(graphElement);
			}
		}
		for (GraphElementMafe graphElement : getCurrentGraphElements()) {
			tutorialState = this.loadElementData(graphElement);
			if (tutorialState.equals(TutorialElementLoadingState.DEFAULT)) {
				return tutorialState;
			}
		}
		return tutorialState;
	}

	/**
	 * Makes the first visited predecessor current, together with its pair partner when
	 * linkedFileNames holds one, then clears visited flags downstream of each new current node so
	 * that path can be walked again. Returns DEFAULT on success; UNKNOWN when no predecessor is
	 * visited or an exception is caught, as with the first node, whose predecessor list is null.
	 */
	private TutorialElementLoadingState loadElementData(
			GraphElementMafe graphElement) {
		try {
			for (GraphElementMafe previousElement : graphElement.previous) {
				if (previousElement.visited) {
					ArrayList<String> linkedFiles;
					if ((linkedFiles = linkedFileNames.get(previousElement.file
							.getFileName())) != null) {
						// Names are copied rather than aliased, so later clears of
						// currentFileNames leave the list in linkedFileNames intact.
						currentFileNames.clear();
						for (String linkedFileName : linkedFiles) {
							currentFileNames.add(linkedFileName);
						}
					} else {
						setCurrentFileNames(previousElement.file.getFileName());
					}
					for (String currentFileName : currentFileNames) {
						clearVisited(graphElements.get(currentFileName));
					}
					return TutorialElementLoadingState.DEFAULT;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return TutorialElementLoadingState.UNKNOWN;
	}

	/**
	 * Searches backward from the file's node for a step whose MAFI container has images. Returns
	 * null when the starting node already has images or a node with no predecessor list is
	 * reached; each round checks the predecessors in order and continues from the last one
	 * checked.
	 */
	public MAFE getPreviousDirectWithImg(MAFE file) {
		GraphElementMafe graphElement = graphElements.get(file.getFileName());
		while (!graphElement.file.getMAFICont().areImagesAvailable()) {
			if (graphElement.previous == null) {
				return null;
			}
			for (GraphElementMafe previous : graphElement.previous) {
				graphElement = previous;
				if (graphElement.file.getMAFICont().areImagesAvailable()) {
					return graphElement.file;
				}
			}
		}
		return null;
	}

	/**
	 * With a file given, asks the reader for the step after that file's next file name; with null,
	 * starts from the first current MAFE's next file through findNextElement, which also applies
	 * the skip filters but, with sameMacro false, records nothing as exhausted.
	 */
	public MAFE getNextDirectElement(MAFE nextFromFile) {
		if (nextFromFile != null) {
			return dataReader.getNextPlayerElement(true, false, true, true,
					false, nextFromFile.getsNextFile());
		} else if (getCurrentMafes().get(0).getsNextFile() != null) {
			return findNextElement(false, false, getCurrentMafes().get(0)
					.getsNextFile(), nextFromFile);
		}
		return null;
	}

	/**
	 * guessModifierPartOfShortcut calls this with a non-null element; then, for any count of at
	 * least 1, the result is the reader's step after that element's next file name.
	 */
	public MAFE getNextDirectElement(MAFE nextFromFile, int count) {
		MAFE file = nextFromFile != null ? nextFromFile : getCurrentMafes()
				.get(0);
		for (int i = 0; i < count; i++)
			if (nextFromFile != null) {
				return dataReader.getNextPlayerElement(true, false, true, true,
						false, file.getsNextFile());
			} else if (file.getsNextFile() != null) {
				file = findNextElement(false, false, file.getsNextFile(), file);
			}
		return null;
	}

	/**
	 * Resolves currentFileNames through graphElements into a new list in the same order.
	 */
	public ArrayList<MAFE> getCurrentMafes() {
		ArrayList<MAFE> files = new ArrayList<MAFE>(3);
		for (String string : currentFileNames) {
			files.add(this.graphElements.get(string).file);
		}
		return files;
	}

	/**
	 * Same resolution as getCurrentMafes but returning the nodes; callers index the result with
	 * their nFile parameters.
	 */
	public ArrayList<GraphElementMafe> getCurrentGraphElements() {
		ArrayList<GraphElementMafe> files = new ArrayList<GraphElementMafe>(3);
		for (String string : currentFileNames) {
			files.add(this.graphElements.get(string));
		}
		return files;
	}

	/**
	 * Resets only the position; visited flags stay as they are.
	 */
	public void loadFirstElement() {
		this.setCurrentFileNames(firstFileName);
	}

	/**
	 * True only while graphElements is empty, that is while the constructor reads the first step;
	 * nothing shown removes nodes, so it is false afterwards.
	 */
	public boolean isFirstElement() {
		if (this.graphElements.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when the chosen current node is an end: its file is in exhaustedFileNames, or it still
	 * has no successors once loading has finished. Otherwise polls every 100 ms while it has no
	 * successors and loading continues, and returns false once successors exist.
	 */
	public boolean allDataLoaded(int nFileToCheck) {
		GraphElementMafe currentGraphElement = getCurrentGraphElements().get(
				nFileToCheck);
		if (exhaustedFileNames
				.contains(currentGraphElement.file.getFileName())) {
			return true;
		} else {
			while ((currentGraphElement.next == null || currentGraphElement.next
					.isEmpty())
					&& loading) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
			if (currentGraphElement.next != null
					&& !currentGraphElement.next.isEmpty()) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Same test as allDataLoaded, including its wait.
	 */
	public boolean isLastElement(int nFileToCheck) {
		return allDataLoaded(nFileToCheck);
	}

	/**
	 * Reads the next step from firstElement, with null letting the reader choose its position, and
	 * filters it through skipAllNotNecessaryElements. A drag-and-drop release is first replaced by
	 * the step after it. With sameMacro true a null result records currentFile's name as
	 * exhausted, so currentFile must then be non-null.
	 */
	private MAFE findNextElement(boolean sameMacro, boolean skipRequired,
			String firstElement, MAFE currentFile) {
		MAFE newFile = dataReader.getNextPlayerElement(true, false, true,
				true, skipRequired, firstElement);
		if (newFile == null) {
			if (sameMacro)
				exhaustedFileNames.add(currentFile.getFileName());
			return null;
		} else if (newFile.getActionToTake().equals(ActionToTake.DRAG_AND_DROP)
				&& newFile.actionMouseToTake.isUpAction()
				&& (newFile = dataReader.getNextPlayerElement(true, false,
						true, true, skipRequired, firstElement != null ? newFile
								.getsNextFile() : null)) == null) {
			if (sameMacro)
				exhaustedFileNames.add(currentFile.getFileName());
			return null;
		} else {
			// Passes skipRequired as useReadiOperator, true as skipRequired, and the found step
			// itself as currentFile, whose name the exhausted check inside looks up.
			newFile = this.skipAllNotNecessaryElements(newFile, skipRequired,
					firstElement != null, true, newFile);
			if (newFile == null && sameMacro)
				exhaustedFileNames.add(currentFile.getFileName());
			return newFile;
		}
	}

	private void setCurrentFileNames(String... fileNames) {
		currentFileNames.clear();
		currentFileNames.addAll(Arrays.asList(fileNames));
	}

	/**
	 * Depth-first reset of visited flags on successors; it descends only through visited nodes and
	 * clears each flag before descending, so it stops at the first unvisited node on each branch.
	 */
	private void clearVisited(GraphElementMafe element) {
		if (element.next == null) {
			return;
		} else {
			for (GraphElementMafe graphElement : element.next) {
				if (graphElement.visited) {
					graphElement.visited = false;
					clearVisited(graphElement);
				}
			}
		}
		return;
	}

	/**
	 * Records a pair only when both names are given; each name gets its own list with both names
	 * in the same order, and a later call for an already paired name overwrites its entry.
	 */
	private void linkFileNames(String firstLink, String secondLink) {
		if (firstLink == null || secondLink == null) {
			return;
		} else {
			ArrayList<String> firstFileLinkNames = new ArrayList<String>(1);
			firstFileLinkNames.add(firstLink);
			firstFileLinkNames.add(secondLink);
			this.linkedFileNames.put(firstLink, firstFileLinkNames);
			ArrayList<String> secondFileLinkNames = new ArrayList<String>(1);
			secondFileLinkNames.add(firstLink);
			secondFileLinkNames.add(secondLink);
			this.linkedFileNames.put(secondLink, secondFileLinkNames);
		}
	}

	/**
	 * Consumes ACTIVATE_MODIFIER steps. With skipRequired it reads forward to the first other
	 * step, or returns null at the end of data; otherwise it removes the step's key from
	 * sActivationKeysList and breaks once that list is empty.
	 */
	public MAFE skipActivateModifierElements(MAFE newFile, boolean useReadiOperator,
			boolean usePermittedFiles, boolean skipRequired,  ArrayList<String> sActivationKeysList) {
		while (newFile.getActionToTake() == ActionToTake.ACTIVATE_MODIFIER) {
			if (skipRequired) {
				if ((newFile = dataReader.getNextPlayerElement(true, false,
						true, true, useReadiOperator,
						usePermittedFiles ? newFile.getsNextFile() : null)) == null) {
					return null;
				}
			} else {
				if (sActivationKeysList.contains(newFile.getsKey())
						|| newFile.getsKey().contains("+")) {
					if (newFile.getsKey().contains("+")) {
						// A key containing "+" counts for two modifiers, so the two most recently
						// added keys are dropped.
						sActivationKeysList.remove(sActivationKeysList.size()-1);
						sActivationKeysList.remove(sActivationKeysList.size()-1);
					}else{
						sActivationKeysList.remove(newFile.getsKey());
					}
					System.out
							.println("hier sollte das previous Elemeent geladen werden");
					if (sActivationKeysList.isEmpty()) {
						break;
					}
				}
			}
		}
		return newFile;
	}

	/**
	 * Advances from newFile to a step worth a node, or null when the reader runs out. Each pass
	 * skips, with skipRequired, mouse releases, horizontal wheel turns and mouse-move-on steps;
	 * skips additional mouse moves; skips a Caps Lock modifier and consumes other modifiers that
	 * guessModifierPartOfShortcut ties to a shortcut. It then tests whether the step ends the
	 * search and, with skipRequired, skips inserted or additional default actions.
	 */
	public MAFE skipAllNotNecessaryElements(MAFE newFile,
			boolean useReadiOperator, boolean usePermittedFiles,
			boolean skipRequired, MAFE currentFile) {
		boolean bNextActionFound = false;
		// Stays true unless a modifier is judged not part of a shortcut; that result lets the stop
		// test accept the modifier as a step of its own.
		boolean bSkipModifierManually = true;
		// While graphElements is empty the loop runs only with skipRequired, so without it the
		// step is returned as read.
		while (!bNextActionFound
				&& (!this.isFirstElement() || skipRequired)) {
			if (((newFile.getActionToTake() == ActionToTake.MOUSE_EVENT && newFile
					.actionMouseToTake.isUpAction())
					|| (newFile.getActionToTake() == ActionToTake.MOUSE_EVENT && newFile
							.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD)
					|| (newFile.getActionToTake() == ActionToTake.MOUSE_EVENT && newFile
							.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD) || (newFile
					.getActionToTake() == ActionToTake.MOUSE_EVENT && newFile
						.actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON))
					&& skipRequired) {
				if ((newFile = dataReader.getNextPlayerElement(true, false,
						true, true, useReadiOperator,
						usePermittedFiles ? newFile.getsNextFile() : null)) == null) {
					return null;
				}
			}
			if (newFile.getActionToTake() == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {
				if ((newFile = skipAdditionalMouseMoveElements(newFile,
						useReadiOperator, usePermittedFiles, skipRequired)) == null) {
					return null;
				}
			}
			if (newFile.getActionToTake() == ActionToTake.ACTIVATE_MODIFIER) {
				if (newFile.iJAVAKey == KeyEvent.VK_CAPS_LOCK) {
				if (skipRequired
						&& (newFile = dataReader.getNextPlayerElement(true,
								false, true, true, useReadiOperator,
								usePermittedFiles ? newFile.getsNextFile()
										: null)) == null) {
					return null;
				}
				} else{
					ArrayList<String> sActivationKeys=new ArrayList<String>();
					bSkipModifierManually=guessModifierPartOfShortcut(newFile, sActivationKeys,useReadiOperator, usePermittedFiles);
					if (bSkipModifierManually) {
						if ((newFile = this.skipActivateModifierElements(newFile, useReadiOperator, usePermittedFiles, skipRequired, sActivationKeys))==null) {
							return null;
						}
					}else{
						bNextActionFound = true;
					}
				}
			}
			if (newFile.getActionToTake() == ActionToTake.DRAG_AND_DROP
					&& newFile.actionMouseToTake.isUpAction()) {
				if (!skipRequired) {
					bNextActionFound = true;
				} else if ((newFile = dataReader.getNextPlayerElement(true,
						false, true, true, useReadiOperator,
						usePermittedFiles ? newFile.getsNextFile() : null)) == null) {
					return null;
				}
			}
			// A drag start ends the search, and so does any step that is not an additional mouse
			// move, not a release outside MOUSE_EVENT, not a horizontal wheel turn and not a
			// mouse-move-on.
			if (!this.isFirstElement() || skipRequired) {
				ActionToTake actionToTake = newFile.getActionToTake();
				ActionMouseToTake actionMouseToTake = newFile.actionMouseToTake;
				if (actionToTake == ActionToTake.DRAG_AND_DROP
						&& actionMouseToTake.isDownAction()) {
					bNextActionFound = true;
				} else if (actionToTake != ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE
						&& (!actionMouseToTake.isUpAction() || actionToTake == ActionToTake.MOUSE_EVENT)
						&& actionMouseToTake != ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD
						&& actionMouseToTake != ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD
						&& actionMouseToTake != ActionMouseToTake.MOUSE_MOVE_ON) {
					// a modifier that belongs to a shortcut only stops the search when its file is exhausted
					if (!bSkipModifierManually
							|| actionToTake != ActionToTake.ACTIVATE_MODIFIER
							|| exhaustedFileNames.contains(currentFile.getFileName())) {
						bNextActionFound = true;
					}
				} else if (actionToTake == ActionToTake.INFO_ACTION) {
					bNextActionFound = true;
				}
			}
			// Inserted or additional default actions are skipped only when skipRequired is set.
			if (newFile.getActionToTake().isDefaultAction()) {
				if (newFile.isInsertedOrAdditional()) {
					if (skipRequired
							&& (newFile = dataReader.getNextPlayerElement(true,
									false, true, true, useReadiOperator,
									usePermittedFiles ? newFile.getsNextFile()
											: null)) == null) {
						return null;
					}
					if (skipRequired) {
						bNextActionFound = false;
					}
				}
			}
		}
		return newFile;
	}

	/**
	 * Reads forward past consecutive additionally recorded mouse moves when skipRequired is set,
	 * returning the first other step, or null at the end of data.
	 */
	public MAFE skipAdditionalMouseMoveElements(MAFE newFile,
			boolean useReadiOperator, boolean usePermittedFiles,
			boolean skipRequired) {
		while (newFile.getActionToTake() == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {
			if (skipRequired
					&& (newFile = dataReader.getNextPlayerElement(true, false,
							true, true, useReadiOperator,
							usePermittedFiles ? newFile.getsNextFile() : null)) == null) {
				return null;
			}
		}
		return newFile;
	}

	/**
	 * Looks ahead from a modifier press to decide whether it belongs to a shortcut, filling
	 * sActivationKeys with that shortcut's keys. A directly following SHORT_CUT gives true with
	 * its "+"-separated keys, an ALT_TAB_EVENT true with "Alt". Otherwise following modifiers are
	 * kept as stand-by keys until a SHORT_CUT appears; e.g. Ctrl, then Shift, then "Ctrl+Shift+S"
	 * gives stand-by [Shift], keys [Ctrl, Shift, S] and true, because Ctrl is listed and not
	 * stand-by. Any other step or the end of data gives false.
	 */
	public boolean guessModifierPartOfShortcut(MAFE newFile, ArrayList<String> sActivationKeys,
			boolean useReadiOperator, boolean usePermittedFiles) {
		MAFE checkStartCombinationElement = getNextDirectElement(newFile);
		if (checkStartCombinationElement == null) {
			return false;
		}
		boolean bContainsNextCombinationElement = (checkStartCombinationElement
				.getActionToTake() == ActionToTake.SHORT_CUT || checkStartCombinationElement
				.getActionToTake() == ActionToTake.ALT_TAB_EVENT);
		boolean bFinished = bContainsNextCombinationElement;
		int nSteps = 1;
		ArrayList<String> sStandByModifierKeys = new ArrayList<String>();
		if (checkStartCombinationElement.getActionToTake() == ActionToTake.SHORT_CUT) {
			sActivationKeys.addAll(Arrays.asList(checkStartCombinationElement.getsKey().split("\\+")));
		} else if (checkStartCombinationElement.getActionToTake() == ActionToTake.ALT_TAB_EVENT)  {
			sActivationKeys.add("Alt");
		} 
		if (!bFinished) {
			sStandByModifierKeys.add(checkStartCombinationElement.getsKey());
		}
		while (!bFinished) {
			nSteps++;
			if ((checkStartCombinationElement = getNextDirectElement(
					checkStartCombinationElement, nSteps)) != null) {
				if (checkStartCombinationElement.getActionToTake() == ActionToTake.SHORT_CUT) {
					bFinished = true;
					if (!sStandByModifierKeys.contains(newFile.getsKey())) {
						sActivationKeys.addAll(Arrays.asList(checkStartCombinationElement.getsKey().split("\\+")));
						// Any matching entry sets true and stops; reaching the last entry without
						// a match sets false.
						for (int i = 0; i<sActivationKeys.size(); i++) {
							if (sActivationKeys.get(i).equals(newFile.getsKey())) {
								bContainsNextCombinationElement = true;
								break;
							} else if (i == sActivationKeys.size()-1) {
								bContainsNextCombinationElement = false;
							}
						}
					} else {
						bContainsNextCombinationElement = false;
					}
				} else if (checkStartCombinationElement.getActionToTake() == ActionToTake.ACTIVATE_MODIFIER) {
					// The fourth consecutive look-ahead step that is again a modifier ends the
					// search with false.
					if (nSteps == 4) {
						bFinished = true;
						bContainsNextCombinationElement = false;
					} else {
						sStandByModifierKeys.add(checkStartCombinationElement
								.getsKey());
					}
				} else {
					bFinished = true;
					bContainsNextCombinationElement = false;
				}
			} else {
				bContainsNextCombinationElement = false;
				bFinished = true;
			}
		}
		return bContainsNextCombinationElement;
	}

}
