/*
 * Converts the tutorial management tree between the local objects (TutorialFolder, TutorialBook,
 * TutorialChapter, MacroFile) and the service objects with the Srv suffix. Going out, folders
 * recurse into subfolders and books, books into chapters, and chapters replace their macro files
 * with a list of object ids. Coming back, toTutorialFolders, toTutorialBooks and
 * toTutorialChapters rebuild the same levels, and toMacroFiles makes MacroFile objects that hold
 * only an id. Child lists are converted only when present and non-empty; otherwise the target
 * keeps its default value.
 */
package Web.RESTClient.Tools.Wrapper;

import Macro.File.MacroFile;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;

import com.almanac.model.TutorialBookSrv;
import com.almanac.model.TutorialChapterSrv;
import com.almanac.model.TutorialFolderSrv;

import java.util.ArrayList;
import java.util.List;

public class ManagSysWrapper
{
	/**
	 * Converts one folder with its subtree. Unlike getManagSysFolders, it passes a parent id of 0
	 * on as 0 rather than turning it into null.
	 */
	public static TutorialFolderSrv getManagSysFolder(TutorialFolder tutorialFolder)
		{
			TutorialFolderSrv tutorialFolderSrv = new TutorialFolderSrv();
			tutorialFolderSrv.setName(tutorialFolder.getName());
			tutorialFolderSrv.setDescription(tutorialFolder.getBeschreibung());
			tutorialFolderSrv.setParentId((long)tutorialFolder.getParentId());
			
			if(tutorialFolder.getListTutorialFolder()!=null)
				{
					if(!tutorialFolder.getListTutorialFolder().isEmpty())
						{
							ArrayList<TutorialFolderSrv> listTutorialFolder = getManagSysFolders(tutorialFolder.getListTutorialFolder());
							// Subfolders go through getManagSysFolders, so at that level parent
							// ids of 0 do become null.
							tutorialFolderSrv.setListTutorialFolder(listTutorialFolder);
						}
				}
			
			if(tutorialFolder.getTutorialBooks()!=null)
				{
					if(!tutorialFolder.getTutorialBooks().isEmpty())
						{
					 		ArrayList<TutorialBookSrv> listTutorialBooks = getManagSysBooks(tutorialFolder.getTutorialBooks());
					 		tutorialFolderSrv.setTutorialBooks(listTutorialBooks);
						}
				}
			
			return tutorialFolderSrv;
		}//end getManagSysFolder
	
	/**
	 * Reuses getManagSysBooks on a one-element list and takes its only result. The TutorialBookSrv
	 * created first is simply replaced.
	 */
	public static TutorialBookSrv getManagSysBook(TutorialBook tutorialBook)
		{
			TutorialBookSrv tutorialBookSrv = new TutorialBookSrv();

			ArrayList<TutorialBook> listTutorialBooks = new ArrayList<TutorialBook>();
			listTutorialBooks.add(tutorialBook);
			ArrayList<TutorialBookSrv> ltutorialBookSrv = getManagSysBooks(listTutorialBooks);
			
			// The list holds exactly one book, so index 0 is its conversion.
			tutorialBookSrv = ltutorialBookSrv.get(0);
			
			return tutorialBookSrv;
		}//end getManagSysBook
	
	public static TutorialChapterSrv getManagSysChapter(TutorialChapter tutorialChapter)
		{
			// Follows the same one-element-list pattern as getManagSysBook, using
			// getManagSysChapters.
			TutorialChapterSrv tutorialChapterrSrv = new TutorialChapterSrv();

			ArrayList<TutorialChapter>listTutorialChapter = new ArrayList<TutorialChapter>();
			listTutorialChapter.add(tutorialChapter);
			ArrayList<TutorialChapterSrv> ltutorialChapterSrv = getManagSysChapters(listTutorialChapter);
			
			tutorialChapterrSrv = ltutorialChapterSrv.get(0);
			
			return tutorialChapterrSrv;
		}//end getManagSysChapter		
	
	/** Folder */	
	public static ArrayList<TutorialFolderSrv> getManagSysFolders(ArrayList<TutorialFolder> alFolder) 
		{ArrayList<TutorialFolderSrv> alTutorialFolderSrv = new ArrayList<TutorialFolderSrv>();
		 	// Converts each folder with its name, description and parent id, then its books, then
		 	// its subfolders recursively. Object ids are not copied.
		 	TutorialFolderSrv tutorialFolderSrv;
		 	
		 	for(int i=0; i<alFolder.size(); i++)
		 		{tutorialFolderSrv = new TutorialFolderSrv();
		 		 	tutorialFolderSrv.setName(alFolder.get(i).getName());
		 		 	tutorialFolderSrv.setDescription(alFolder.get(i).getBeschreibung());
		 		 	tutorialFolderSrv.setParentId((long)alFolder.get(i).getParentId());
		 		 	// Example: a top-level folder with parent id 0 is sent with a null parent id,
		 		 	// while 5 stays 5L.
		 		 	if(tutorialFolderSrv.getParentId()==0){tutorialFolderSrv.setParentId(null);} /** A parent id 0 is sent as no parent. */
		 		 	 
				 	if(alFolder.get(i).getTutorialBooks()!=null)
				 		{if(!alFolder.get(i).getTutorialBooks().isEmpty())
			 				{
					 			tutorialFolderSrv.setTutorialBooks(getManagSysBooks(alFolder.get(i).getTutorialBooks()));
			 				}//end if-statment
				 		}//end if-statement
				 		
				 	// The folder is added before its subfolders are converted. The same object
				 	// later receives its subfolder list, so the result list sees it too.
				 	alTutorialFolderSrv.add(tutorialFolderSrv);
						 	
							
					if(alFolder.get(i).getListTutorialFolder()!=null)
						{
						 	if(!alFolder.get(i).getListTutorialFolder().isEmpty()){tutorialFolderSrv.setListTutorialFolder(getManagSysFolders(alFolder.get(i).getListTutorialFolder()));}
					 	}
					}
		 	
		 	return alTutorialFolderSrv;
		}//end getManagSysFolders

	/** Book */ 
	public static ArrayList<TutorialBookSrv> getManagSysBooks(ArrayList<TutorialBook> alBook) 
		{ArrayList<TutorialBookSrv> alTutorialBookSrv = new ArrayList<TutorialBookSrv>();
		 	// Books carry their name, description, parent id and converted chapters. Here a parent
		 	// id of 0 is kept as 0.
		 	TutorialBookSrv tutorialBookSrv;
		 	
		 	for(int i=0; i<alBook.size(); i++)
		 		{tutorialBookSrv = new TutorialBookSrv();
		 		 	tutorialBookSrv.setName(alBook.get(i).getName());
		 		 	tutorialBookSrv.setDescription(alBook.get(i).getBeschreibung());
		 		 	tutorialBookSrv.setParentId((long)alBook.get(i).getParentId()); 

				 	
				 	if(alBook.get(i).getTutorialChapters()!=null)
				 		{if(!alBook.get(i).getTutorialChapters().isEmpty())
				 			{
				 			 	// The whole chapter list is converted in one call, so the chapter
				 			 	// order is kept.
				 			 	tutorialBookSrv.setTutorialChapters(getManagSysChapters(alBook.get(i).getTutorialChapters()));
				 			}//end if-statement
				 		}//end if-statement
				 	
				 	alTutorialBookSrv.add(tutorialBookSrv); 
					}
		 	
		 	
			return alTutorialBookSrv;
		}//end getManagSysBooks	
	
	/** Chapter */
	public static ArrayList<TutorialChapterSrv> getManagSysChapters(ArrayList<TutorialChapter> alChapter) 
		{ArrayList<TutorialChapterSrv> alTutorialChapterSrv = new ArrayList<TutorialChapterSrv>();
		 	// Each chapter keeps its name, description and parent id, and its macro files are
		 	// reduced to their object ids by getObjectIds.
		 	TutorialChapterSrv chapterSrv;
		 	 
		 	for(int i=0; i<alChapter.size(); i++)
		 		{chapterSrv = new TutorialChapterSrv();
		 		 	chapterSrv.setName(alChapter.get(i).getName());
		 		 	chapterSrv.setDescription(alChapter.get(i).getBeschreibung());
		 		 	chapterSrv.setParentId((long)alChapter.get(i).getParentId()); 

				 	if(alChapter.get(i).getMacroFiles()!=null)
				 		{if(!alChapter.get(i).getMacroFiles().isEmpty())
				 			{	
				 				// The cast requires getMacroFiles() to return an ArrayList at run
				 				// time; any other List implementation would throw
				 				// ClassCastException.
				 				chapterSrv.setTutorialId(getObjectIds(alChapter.get(i).getMacroFiles()));
				 			}//end if-statement
				 		}//end if-statement
				 	
				 	alTutorialChapterSrv.add(chapterSrv);
				 	
				}
		 	
		 	
			return alTutorialChapterSrv;
		}//end getManagSysChapters
	
	
	private static
	List<Long> getObjectIds(ArrayList<MacroFile>alMacroFile)
		{List<Long> tutorialId = new ArrayList<Long>();
			 
	 		// Collects the object id of every macro file in list order, widened to long: files
	 		// with ids 3 and 7 give [3L, 7L].
	 		for(int i=0; i<alMacroFile.size(); i++)
	 			{
	 				long objectId = alMacroFile.get(i).getObjectId();	 				
	 			 
	 				tutorialId.add((long)alMacroFile.get(i).getObjectId());
	 			}//end for-loop
	 		
	 		return tutorialId;
		}//end getObjectIds


	/**
	 * Rebuilds the local root folder from the service root: name, object id and description (stored
	 * through setBeschreibung), then subfolders and books. The root's parent id is not set.
	 */
	public static TutorialFolder getManagSysRootFolderFromDB(TutorialFolderSrv oManagSysRootFolderDataBase) 
		{TutorialFolder oTutorialFolder_reLoc=new TutorialFolder();
		 	oTutorialFolder_reLoc.setName(oManagSysRootFolderDataBase.getName());
		 	// getObjectId() must be non-null since longValue is called on it, and the long is
		 	// narrowed to int for the local object.
		 	oTutorialFolder_reLoc.setObjectId((int)(oManagSysRootFolderDataBase.getObjectId().longValue()-0L));
		 	oTutorialFolder_reLoc.setBeschreibung(oManagSysRootFolderDataBase.getDescription());
		 			 	
		 	if(oManagSysRootFolderDataBase.getListTutorialFolder()!=null)
				{
				 	if(!oManagSysRootFolderDataBase.getListTutorialFolder().isEmpty()){oTutorialFolder_reLoc.setListTutorialFolder((toTutorialFolders(oManagSysRootFolderDataBase.getListTutorialFolder())));}
				}
		 	
		 	if(oManagSysRootFolderDataBase.getTutorialBooks()!=null)
				{
					if(!oManagSysRootFolderDataBase.getTutorialBooks().isEmpty())
						{oTutorialFolder_reLoc.setTutorialBooks(toTutorialBooks(oManagSysRootFolderDataBase.getTutorialBooks()));}
				}
		 	
			return oTutorialFolder_reLoc;
		}//end getManagSysRootFolderFromDB


	private static ArrayList<TutorialFolder> toTutorialFolders(ArrayList<TutorialFolderSrv> alTutorialFolderSrv) 
		{ArrayList<TutorialFolder> altutorialFolder_reLoc=new ArrayList<TutorialFolder>();
		 	
		 	// Child folders get a name, description, object id and parent id, and recurse
		 	// into their own subfolders and books.
		 	TutorialFolder oTutorialFolder;
			
			for(int icount=0; icount<alTutorialFolderSrv.size(); icount++)
				{oTutorialFolder = new TutorialFolder();
					oTutorialFolder.setName(alTutorialFolderSrv.get(icount).getName());
					oTutorialFolder.setBeschreibung(alTutorialFolderSrv.get(icount).getDescription());
					oTutorialFolder.setObjectId((int)(alTutorialFolderSrv.get(icount).getObjectId().longValue()-0L));
					// Object and parent ids must both be non-null, as longValue is called on each.
					oTutorialFolder.setParentId((int)(alTutorialFolderSrv.get(icount).getParentId().longValue()-0L));
			 	
					if(alTutorialFolderSrv.get(icount).getListTutorialFolder()!=null)
						{
						 	if(!alTutorialFolderSrv.get(icount).getListTutorialFolder().isEmpty())
						 		{oTutorialFolder.setListTutorialFolder(toTutorialFolders(alTutorialFolderSrv.get(icount).getListTutorialFolder()));
						 		}
						}
				 	
				 	if(alTutorialFolderSrv.get(icount).getTutorialBooks()!=null)
						{
							if(!alTutorialFolderSrv.get(icount).getTutorialBooks().isEmpty())
								{oTutorialFolder.setTutorialBooks(toTutorialBooks(alTutorialFolderSrv.get(icount).getTutorialBooks()));
								}
						}
					
					altutorialFolder_reLoc.add(oTutorialFolder);
				}
			
			
			return altutorialFolder_reLoc;
		}//end toTutorialFolders


	private static ArrayList<TutorialBook> toTutorialBooks(ArrayList<TutorialBookSrv> alTutorialBookSrv)
		{ArrayList<TutorialBook> alTutorialBook_reLoc=new ArrayList<TutorialBook>();
		 	
		 	// Books are rebuilt with name, description, object id, parent id and chapters.
		 	TutorialBook oTutorialBook;
			
			for(int icount=0; icount<alTutorialBookSrv.size(); icount++)
				{oTutorialBook = new TutorialBook();
					oTutorialBook.setName(alTutorialBookSrv.get(icount).getName());
					oTutorialBook.setBeschreibung(alTutorialBookSrv.get(icount).getDescription());
					oTutorialBook.setObjectId((int)(alTutorialBookSrv.get(icount).getObjectId().longValue()-0L));
					oTutorialBook.setParentId((int)(alTutorialBookSrv.get(icount).getParentId().longValue()-0L));
			 	
				 	if(alTutorialBookSrv.get(icount).getTutorialChapters()!=null)
						{
							if(!alTutorialBookSrv.get(icount).getTutorialChapters().isEmpty())
								{oTutorialBook.setTutorialChapters(toTutorialChapters(alTutorialBookSrv.get(icount).getTutorialChapters()));
								}
						}
					
					alTutorialBook_reLoc.add(oTutorialBook);
				}
			
			
			return alTutorialBook_reLoc;
		}//end toTutorialBooks


	private static ArrayList<TutorialChapter> toTutorialChapters(ArrayList<TutorialChapterSrv> alTutorialChapterSrv) 
		{ArrayList<TutorialChapter> alTutorialChapter_reLoc=new ArrayList<TutorialChapter>();
		 	
		 	// Chapters are rebuilt with name, description, object id and parent id, and their id list becomes
		 	// macro files through toMacroFiles.
		 	TutorialChapter oTutorialChapter;
			
			for(int icount=0; icount<alTutorialChapterSrv.size(); icount++)
				{oTutorialChapter = new TutorialChapter();
					oTutorialChapter.setName(alTutorialChapterSrv.get(icount).getName());
					oTutorialChapter.setBeschreibung(alTutorialChapterSrv.get(icount).getDescription());
					oTutorialChapter.setObjectId((int)(alTutorialChapterSrv.get(icount).getObjectId().longValue()-0L));
					oTutorialChapter.setParentId((int)(alTutorialChapterSrv.get(icount).getParentId().longValue()-0L));
			 	
				 	if(alTutorialChapterSrv.get(icount).getTutorialId()!=null)
						{
							if(!alTutorialChapterSrv.get(icount).getTutorialId().isEmpty())
								{oTutorialChapter.setMacroFiles(toMacroFiles(alTutorialChapterSrv.get(icount).getTutorialId()));
								}
						}
					
					alTutorialChapter_reLoc.add(oTutorialChapter);
				}
			
			
			return alTutorialChapter_reLoc;
		}//end toTutorialChapters


	private static ArrayList<MacroFile> toMacroFiles(List<Long>alTutorialId)
		{ArrayList<MacroFile>oMacroFiles_relLoc = new ArrayList<MacroFile>();
		 	// Each id yields a new MacroFile holding only that object id, so [3L, 7L] gives two
		 	// files with ids 3 and 7 and their other fields at default values.
		 	MacroFile oMacroFile = null;
		 	
		 	for(int icount=0; icount<alTutorialId.size(); icount++)
			 	{oMacroFile = new MacroFile();
		 		 	oMacroFile.setObjectId((int)(alTutorialId.get(icount).longValue()-0L));
		 		 	
		 		 	oMacroFiles_relLoc.add(oMacroFile);
			 	}
		 	
		 	
			return oMacroFiles_relLoc;
		}//end toMacroFiles
		
		
}
