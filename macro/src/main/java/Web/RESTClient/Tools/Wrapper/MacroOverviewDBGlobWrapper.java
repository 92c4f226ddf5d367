/*
 * Converts macro metadata between the locally stored form (MacroFile, MacroOverviewDBGlobl) and
 * the service model objects MacroOverviewV2 and MacroOverview. The local form keeps per-language
 * data in parallel lists indexed like its locale list. The service form keeps separate description
 * and tag objects that each carry a Language code, and the converters rebuild one layout from the
 * other. getMOfromMOdbGlob goes from local to service, and the two getMOdbGlobfromMacroOverview
 * overloads go back. Enums such as operating system type and skill level travel as ordinals.
 */
package Web.RESTClient.Tools.Wrapper;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MacroFile;
import Macro.Properties.User.SkillLevelTutUser;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.OSP;
import PelteDor.utils.OperatingSystems.OperatingSystemType;
import PelteDor.utils.Tools.Sorting;

import com.almanac.model.Language;
import com.almanac.model.LongDescription;
import com.almanac.model.MacroOverview;
import com.almanac.model.MacroOverviewV2;
import com.almanac.model.OperatingSystem;
import com.almanac.model.ProgramDescription;
import com.almanac.model.ProgramDescriptionV2;
import com.almanac.model.ShortDescription;
import com.almanac.model.Tag;
import com.almanac.model.TutorialManagSysBusinessObj;
import com.almanac.model.Version;
import com.weltenia.framework.object.BusinessObject;

import java.util.ArrayList;
import java.util.List;

public class MacroOverviewDBGlobWrapper
{
	
	/**
	 * Builds a service overview from a local macro file. The short description, long description
	 * and tag lists are paired with getalLocale() by index, so the locale list must be at least as
	 * long as each of them or get throws IndexOutOfBoundsException. The three used-program lists
	 * are read by a shared index too and must be at least as long as getAlUsedPrograms().
	 */
	public static MacroOverviewV2 getMOfromMOdbGlob(MacroFile macroFile)
		{
			MacroOverviewV2 macroOverview = new MacroOverviewV2();
			
			/** general mandatory */
						macroOverview.setMacroPropagationState(macroFile.getiPropagationState());
			
			/** Language. */
						Language language = new Language();
			 					
						// The macro's own language is read from a separate getter and is
						// independent of the per-description locales handled below.
						language.setCode(macroFile.getLocaleUsedLang());
						macroOverview.setLanguage(language);
				
			/* ============================================================================================================
			 * set descriptions*/
			/** ShortDescription */
						List<ShortDescription> alShortDescriptions = new ArrayList<ShortDescription>();
						String sSDesc="";
				
			/** For the created macro there exist a series of descriptions in different languages. */
						int iCount, jCount;
						
						for(iCount=0;iCount<macroFile.getsMacroShortDescription().size();iCount++)/** Count over all descriptions. */
							{sSDesc = macroFile.getsMacroShortDescription().get(iCount);
						
								ShortDescription shortDescription = new ShortDescription();
							
								shortDescription.setDescription(sSDesc);

								Language lang = new Language();
					 					// Index iCount pairs each short description with its
					 					// locale: descriptions ["Hallo","Hello"] with locales
					 					// ["de","en"] give one "de" and one "en" ShortDescription.
					 					lang.setCode(macroFile.getalLocale().get(iCount));
					 					shortDescription.setLanguage(lang);

					 			alShortDescriptions.add(shortDescription);	
							}//end for-loop.
						
						macroOverview.setShortDescriptions(alShortDescriptions);
					 				
						/** LongDescription */
						int iMLongDescCount = macroFile.getalMacroLongDescription().size();
						// A raw list, presized to the long-description count, that receives
						// LongDescription objects.
						ArrayList alLongDescriptions = new ArrayList(iMLongDescCount);
				
						for(iCount=0;iCount<macroFile.getalMacroLongDescription().size();iCount++)
							{sSDesc = macroFile.getalMacroLongDescription().get(iCount);
							
								com.almanac.model.LongDescription longDescription = new com.almanac.model.LongDescription();
					 					longDescription.setDescription(sSDesc);
					 			
									Language lang = new Language();
						 					// Long descriptions share the locale index with the
						 					// short ones, so entry i of both lists is taken to be
						 					// the same language.
						 					lang.setCode(macroFile.getalLocale().get(iCount));
						 					longDescription.setLanguage(lang);
						 			alLongDescriptions.add(longDescription);
							}
						macroOverview.setLongDescriptions(alLongDescriptions);
					 				
					 				
			/* =========================================================================================================*/
					 	/** tags - Tags are defined for each language. */
					 	ArrayList <String>alTags; 
					 	

					 	com.almanac.model.Tag tag;
					 	ArrayList <com.almanac.model.Tag>alTagsV2 = new ArrayList<com.almanac.model.Tag>(); 
					 	
					 	
						for(iCount=0;iCount<macroFile.getAlTags().size();iCount++)
							{/** For each language. */
								// getAlTags() holds one tag list per locale index. Every tag in it
								// is given that locale, so the nested structure is flattened into
								// one list of Tag objects.
								alTags = macroFile.getAlTags().get(iCount); /** ===> we have a List with tags for one language. */
								
								String sLocale = macroFile.getalLocale().get(iCount);		
								
								for(jCount=0;jCount<alTags.size();jCount++)
									{/** For every tag. */
										tag = new com.almanac.model.Tag();
											Language lang = new Language();
								 					lang.setCode(sLocale);
								 					tag.setLanguage(lang); 
										 
										tag.setText(alTags.get(jCount));
					 					alTagsV2.add(tag);
									}//end for-loop: tags.
							}//end for-loop.
						
						macroOverview.setTags(alTagsV2);		 				
			/* =========================================================================================================*/					
					 					
					 	/** Programs used for the macro (in the current-local-version). */
								int i;
								ArrayList <com.almanac.model.ProgramDescriptionV2>alProgs;
								ArrayList alUsedPrograms, alUsedProgV, alLocProgUsed;
								
							/** prepare the local stored, data of the used programs (properties) */
								alUsedPrograms = macroFile.getAlUsedPrograms();
								alUsedProgV = macroFile.getAlUsedProgV();
								alLocProgUsed = macroFile.getAlLocProgUsed();
								
								alProgs = new ArrayList<com.almanac.model.ProgramDescriptionV2>();
					 						 							
								// The three raw lists are parallel: the name, version and language
								// code of a program sit at the same index. Each entry is cast to
								// String, so a non-String element throws ClassCastException.
								for(i=0;i<alUsedPrograms.size();i++)/** for every used program */
									{
									 	com.almanac.model.ProgramDescriptionV2 progDesc = new com.almanac.model.ProgramDescriptionV2();
									 	
					 					progDesc.setName((String)alUsedPrograms.get(i));
					 					progDesc.setProgramDescriptionVersion((String)alUsedProgV.get(i));
					 					 
					 					progDesc.setProcessId(-1);/** The data are not yet analyzed and filled in.  */
					 					progDesc.setProcessName("");/** The data are not yet analyzed and filled in.  */
					 					progDesc.setProcessPath("");/** The data are not yet analyzed and filled in.  */
					 					
					 					Language lang = new Language();
						 					lang.setCode((String)alLocProgUsed.get(i));
						 					progDesc.setLanguage(lang);
							 						 					
					 					progDesc.setWindowLanguage(null);/** not necessary. */
					 					progDesc.setCharacterSet(null);/** not necessary. */
					 							 						 							 						 							
					 					alProgs.add(progDesc);
									}//end for-loop
					 			macroOverview.setProgramDescriptionV2s(alProgs);
					 	
			/* =========================================================================================================*/		
					 					
						/** System data. */
							com.almanac.model.OperatingSystem operatingSystem = new com.almanac.model.OperatingSystem();
										
								OSP osp = macroFile.getOsp();
								
								// getOsp() must return a non-null OSP, since its fields are read
								// directly. The type is sent as its enum ordinal, which the
								// reverse conversion turns back with
								// OperatingSystemType.getTypeByOrdinal.
								operatingSystem.setName(osp.sOperatingSystemName);
								operatingSystem.setOperatingSystemVersion(osp.sOperatingSystemVersion);
								operatingSystem.setType(osp.operatingSystemType.ordinal());
								
								macroOverview.setOperatingSystem(operatingSystem);
												
						 /** Skill level of the user. */
							macroOverview.setSkillLevel(macroFile.getSkillLevelTutUser().ordinal());
								
						/** Usable as automation. */
							macroOverview.setIsAutomation(macroFile.isbUsableAsAutomation());
									
						/** Set/Get actual version. */
							com.almanac.model.Version version = new com.almanac.model.Version();		
								// The version comes from WelteNiaMainApp rather than from the macro
								// file, so it describes the running application, not the macro.
								version.setVersion(WelteNiaMainApp.getVersionAsString());
								macroOverview.setVersion(version);
														
						/** Creation date.*/
							macroOverview.setDateCreated(macroFile.getDateCreated());
			

			return macroOverview;
		}//end getMOfromMOdbGlob
	
		
		/**
		 * Turns a service overview into the local form. The short descriptions set the locale
		 * order, and every later list (long descriptions, tags) is aligned to getalLocale() by
		 * matching language code rather than by position. A long description or tag whose locale
		 * has no short description is therefore dropped. A missing version, language or operating
		 * system is replaced by a default.
		 */
		public static MacroOverviewDBGlobl getMOdbGlobfromMacroOverview(MacroOverviewV2 macroOVERVIEW)
			{
				MacroOverviewDBGlobl macroOverviewDbGlob = new MacroOverviewDBGlobl();
				
				/** Convert the properties. */
				 
				/** Short description. */
				List<String> alShortDesc = new ArrayList<String>();
				List<String> alLocales = new ArrayList<String>();
				
				int iCount, iCount0;
				String sTextLoc = "",
					   sLocale = "";
				// Each short description contributes its text and its language code at the same
				// index in two lists, and these define the locale order used for everything below.
				for(iCount=0;iCount<macroOVERVIEW.getShortDescriptions().size();iCount++)
					{sTextLoc = macroOVERVIEW.getShortDescriptions().get(iCount).getDescription(); 
					 sLocale = macroOVERVIEW.getShortDescriptions().get(iCount).getLanguage().getCode();
					
						alShortDesc.add(sTextLoc);
						alLocales.add(sLocale);
					}//end for-loop
				
				macroOverviewDbGlob.setsMacroShortDescription((ArrayList<String>)alShortDesc);
				macroOverviewDbGlob.setalLocale((ArrayList<String>)alLocales);
				 
			/** Long description. */
				ArrayList<String> alLongDesc = new ArrayList<String>();
				// Pre-filling one empty string per locale lets the set calls below work and leaves
				// "" for a language without a long description. For example, locales ["de","en"]
				// with only an "en" long description give ["", enText].
				for(iCount=0;iCount<macroOVERVIEW.getShortDescriptions().size();iCount++)
					{
						alLongDesc.add(""); /** Important fill all indexes. */
					}
				
				for(iCount=0;iCount<macroOVERVIEW.getLongDescriptions().size();iCount++)
					{
						sTextLoc = macroOVERVIEW.getLongDescriptions().get(iCount).getDescription(); 
						sLocale = macroOVERVIEW.getLongDescriptions().get(iCount).getLanguage().getCode();
						 
						
						// Every index with a matching code is written. A locale listed twice gets
						// the text at both positions, and a later long description in the same
						// language overwrites an earlier one.
						for(iCount0=0; iCount0<macroOverviewDbGlob.getalLocale().size(); iCount0++)
							{
								if(macroOverviewDbGlob.getalLocale().get(iCount0).equals(sLocale)==true)
									{alLongDesc.set(iCount0, sTextLoc);
									}
							}//end for-loop
					}
				
				macroOverviewDbGlob.setAlMacroLongDescription(alLongDesc);
				
			/** Tags. */
				ArrayList <String>alTagsLoc=null;
				// Holds one tag list per locale index. Slots start empty, as MacroFile's readers of
				// the tags (getTagsAsString, the tutorial details) want a list for every language.
				ArrayList <ArrayList<String>>alTags = new ArrayList<ArrayList<String>>(); 
				for(iCount=0;iCount<macroOVERVIEW.getShortDescriptions().size();iCount++)
					{
						alTags.add(new ArrayList<String>());
					}
				
				for(iCount=0;iCount<macroOVERVIEW.getTags().size();iCount++)
					{
						for(iCount0=0; iCount0<macroOverviewDbGlob.getalLocale().size(); iCount0++)
							{
								sLocale = macroOverviewDbGlob.getalLocale().get(iCount0);
								if(macroOVERVIEW.getTags().get(iCount).getLanguage().getCode().equals(sLocale)==true)
									{
									 	alTagsLoc = (ArrayList)alTags.get(iCount0);
									 	if(alTagsLoc==null){alTagsLoc = new ArrayList <String>();}
											
												    
												// Example: locales ["de","en"] and tags (en,"a"),
												// (de,"b"), (en,"c") end as [["b"], ["a","c"]].
												alTagsLoc.add(macroOVERVIEW.getTags().get(iCount).getText());
												 	 					
									 	alTags.set(iCount0, alTagsLoc);
									}
							}//end for-loop
						
					}
				macroOverviewDbGlob.setAlTags(alTags);
			
			/** Programs. */
				ArrayList alPrograms = new ArrayList(3);
				ArrayList alProgramV = new ArrayList(3);
				ArrayList alProgramsLoc = new ArrayList(3);
				
				// Name, version and language code go into three parallel raw lists at the same
				// index, the layout getMOfromMOdbGlob reads them back from.
				for(iCount=0;iCount<macroOVERVIEW.getProgramDescriptionV2s().size();iCount++)
					{ProgramDescription programDesc = (ProgramDescription)macroOVERVIEW.getProgramDescriptionV2s().get(iCount);
						alPrograms.add(programDesc.getName());
						alProgramV.add(programDesc.getProgramDescriptionVersion());
						alProgramsLoc.add(programDesc.getLanguage().getCode());
					}//end for-loop
				
				macroOverviewDbGlob.setAlUsedPrograms(alPrograms);
				macroOverviewDbGlob.setAlUsedProgV(alProgramV);
				macroOverviewDbGlob.setAlLocProgUsed(alProgramsLoc);;
				
			/** Operating system. */
				int iOperatingSystemType = 0;
				OperatingSystem oOperatingSystem = macroOVERVIEW.getOperatingSystem();
				// Without an operating system the type ordinal stays 0, and the OSP below is built
				// from that type with the constant's own name and version "1.0".
				if(oOperatingSystem!=null){iOperatingSystemType = oOperatingSystem.getType();}								
				OperatingSystemType operatingSystemType = OperatingSystemType.getTypeByOrdinal(iOperatingSystemType);
			
				OSP osp;
				if(oOperatingSystem!=null)
					{osp = new OSP(	operatingSystemType,
									oOperatingSystem.getName(),
									oOperatingSystem.getOperatingSystemVersion());
					}
				else
					{osp = new OSP(operatingSystemType, operatingSystemType.name(), "1.0");
					}

				macroOverviewDbGlob.setOsp(osp);
				
			/** Skill level */
				SkillLevelTutUser skillLevelTutUser = SkillLevelTutUser.getTypeByOrdinal(macroOVERVIEW.getSkillLevel());	
				macroOverviewDbGlob.setSkillLevelTutUser(skillLevelTutUser);
				// Writes the normalized ordinal back into the incoming overview, so the caller's
				// object is changed by this call.
				macroOVERVIEW.setSkillLevel(macroOverviewDbGlob.getSkillLevelTutUser().ordinal());
			
			/** Usable as automation. */
				Boolean bmacroOverviewableAsAutomation = macroOVERVIEW.getIsAutomation();	
				macroOverviewDbGlob.setbUsableAsAutomation(bmacroOverviewableAsAutomation);
			
			/** */
				macroOverviewDbGlob.setDateCreated(macroOVERVIEW.getDateCreated());
				
				/** *********************************************************************************************
				 * Initialize with default values if some values are not defined.
				 */
					if(macroOVERVIEW.getVersion()==null){macroOverviewDbGlob.setsVersCr("1.0.0.0");}
					else{macroOverviewDbGlob.setsVersCr(macroOVERVIEW.getVersion().getVersion());}						
					
					if(macroOVERVIEW.getLanguage()!=null)
						{macroOverviewDbGlob.setLocaleUsedLang(macroOVERVIEW.getLanguage().getCode());
						}
					else
						{macroOverviewDbGlob.setLocaleUsedLang("en");
						}

				/** *********************************************************************************************
				 * */
					macroOverviewDbGlob.setlID(macroOVERVIEW.getId());
					// The same id is stored twice: as the long lID and, cast to int, as the object
					// id.
					macroOverviewDbGlob.setObjectId((int)(macroOVERVIEW.getId()-0));
					
		/** Set other DB-GLOB-related objects. */
					macroOverviewDbGlob.setName(macroOverviewDbGlob.getCurrentLocaleShortDescription().toString());
					macroOverviewDbGlob.setDescription(macroOverviewDbGlob.getCurrentLocaleLongDescription().toString());
				 
				 /** MacroData */
				
				 /** Map the list (v2) from the entity to the list of local data properties. */
				 	List<Long> alMacroDataIdsV2 = macroOVERVIEW.getMacroDataIds();
				 					 					 	
				 	Sorting.sortListOfLong(alMacroDataIdsV2); /** IDs are taken over sorted. */
				 	
				 	// IDs are appended to the list returned by getAlMacroDataIDs() instead of
				 	// being set as a new list.
				 	for(Long l:alMacroDataIdsV2)
				 		{macroOverviewDbGlob.getAlMacroDataIDs().add(l);
				 		}  
				 	
				/** Ratings */
				macroOverviewDbGlob.setdUserRating(macroOVERVIEW.getRate());
					
				 
				if(macroOVERVIEW instanceof MacroOverviewV2)
					{
						// The parameter is declared as MacroOverviewV2, so any non-null argument
						// passes this check.
						macroOverviewDbGlob.setHasAudio(macroOVERVIEW.getHasAudio());
					}				 

				 /** Courses. */
				macroOverviewDbGlob.setCourses(new ArrayList<BusinessObject>());
				
				BusinessObject businessObject;
				// Each course keeps only its object id, cast to int, and its name. getCourses() is
				// iterated directly, so a null course list throws NullPointerException.
				for(TutorialManagSysBusinessObj obj:macroOVERVIEW.getCourses())
					{businessObject = new BusinessObject();
					 	businessObject.setObjectId((int)(obj.getObjectId()-0L));
					 	businessObject.setName(obj.getName());
		 		        macroOverviewDbGlob.getCourses().add(businessObject);
					}//end for-loop		
				 
				 	// The course flag is true exactly when at least one course was copied.
				 	macroOverviewDbGlob.setBelongToCourse(!macroOverviewDbGlob.getCourses().isEmpty()); 
				
				return macroOverviewDbGlob;
							
								
			}//end getMOdbGlobfromMacroOverview
		
		
		/**
		 * Runs the same conversion for the MacroOverview type, but without defaults: operating
		 * system, version and language are read directly and must be non-null. Name, description,
		 * object id and courses are not set here.
		 */
		public static MacroOverviewDBGlobl getMOdbGlobfromMacroOverview(MacroOverview macroOVERVIEW)
		{
			MacroOverviewDBGlobl macroOverviewDbGlob = new MacroOverviewDBGlobl();
			
			/** Convert the properties. */
			 
			/** Short description. */
			List<String> alShortDesc = new ArrayList<String>();
			List<String> alLocales = new ArrayList<String>();
			
			int iCount, iCount0;
			String sTextLoc = "",
				   sLocale = "";
			for(iCount=0;iCount<macroOVERVIEW.getShortDescriptions().size();iCount++)
				{sTextLoc = macroOVERVIEW.getShortDescriptions().get(iCount).getDescription(); 
				 sLocale = macroOVERVIEW.getShortDescriptions().get(iCount).getLanguage().getCode();
				
					alShortDesc.add(sTextLoc);
					alLocales.add(sLocale);
				}//end for-loop
			
			macroOverviewDbGlob.setsMacroShortDescription((ArrayList<String>)alShortDesc);
			macroOverviewDbGlob.setalLocale((ArrayList<String>)alLocales);
			 
		/** Long description. */
			ArrayList<String> alLongDesc = new ArrayList<String>();
			for(iCount=0;iCount<macroOVERVIEW.getShortDescriptions().size();iCount++)
				{
					alLongDesc.add(""); /** Important fill all indexes. */
				}
			
			for(iCount=0;iCount<macroOVERVIEW.getLongDescriptions().size();iCount++)
				{
					sTextLoc = macroOVERVIEW.getLongDescriptions().get(iCount).getDescription(); 
					sLocale = macroOVERVIEW.getLongDescriptions().get(iCount).getLanguage().getCode();
					 
					
					for(iCount0=0; iCount0<macroOverviewDbGlob.getalLocale().size(); iCount0++)
						{
							if(macroOverviewDbGlob.getalLocale().get(iCount0).equals(sLocale)==true)
								{alLongDesc.set(iCount0, sTextLoc);
								}
						}//end for-loop
				}
			
			macroOverviewDbGlob.setAlMacroLongDescription(alLongDesc);
			
		/** Tags. */
			ArrayList <String>alTagsLoc=null;
			// Tags are grouped per locale index exactly as in the V2 overload, with empty slots for
			// languages without tags.
			ArrayList <ArrayList<String>>alTags = new ArrayList<ArrayList<String>>(); 
			for(iCount=0;iCount<macroOVERVIEW.getShortDescriptions().size();iCount++)
				{
					alTags.add(new ArrayList<String>());
				}
			
			for(iCount=0;iCount<macroOVERVIEW.getTags().size();iCount++)
				{
					for(iCount0=0; iCount0<macroOverviewDbGlob.getalLocale().size(); iCount0++)
						{
							sLocale = macroOverviewDbGlob.getalLocale().get(iCount0);
							if(macroOVERVIEW.getTags().get(iCount).getLanguage().getCode().equals(sLocale)==true)
								{
								 	alTagsLoc = (ArrayList)alTags.get(iCount0);
								 	if(alTagsLoc==null){alTagsLoc = new ArrayList <String>();}
										
											    
											alTagsLoc.add(macroOVERVIEW.getTags().get(iCount).getText());
											 	 					
								 	alTags.set(iCount0, alTagsLoc);
								}
						}//end for-loop
					
				}
			macroOverviewDbGlob.setAlTags(alTags);
		
		/** Programs. */
			ArrayList alPrograms = new ArrayList(3);
			ArrayList alProgramV = new ArrayList(3);
			ArrayList alProgramsLoc = new ArrayList(3);
			
			for(iCount=0;iCount<macroOVERVIEW.getProgramDescriptions().size();iCount++)
				{ProgramDescription programDesc = macroOVERVIEW.getProgramDescriptions().get(iCount);
					alPrograms.add(programDesc.getName());
					alProgramV.add(programDesc.getProgramDescriptionVersion());
					alProgramsLoc.add(programDesc.getLanguage().getCode());
				}//end for-loop
			
			macroOverviewDbGlob.setAlUsedPrograms(alPrograms);
			macroOverviewDbGlob.setAlUsedProgV(alProgramV);
			macroOverviewDbGlob.setAlLocProgUsed(alProgramsLoc);;
			
		/** Operating system. */
		
			OperatingSystem oOperatingSystem = macroOVERVIEW.getOperatingSystem();
			
			// getType() is called with no null check, so an overview without an operating system
			// throws NullPointerException here.
			OperatingSystemType operatingSystemType = OperatingSystemType.getTypeByOrdinal(oOperatingSystem.getType());
			
			OSP osp = new OSP(	operatingSystemType,
										oOperatingSystem.getName(),
										oOperatingSystem.getOperatingSystemVersion()
								);
			
			macroOverviewDbGlob.setOsp(osp);
			
		/** Skill level */
			SkillLevelTutUser skillLevelTutUser = SkillLevelTutUser.getTypeByOrdinal(macroOVERVIEW.getSkillLevel());	
			macroOverviewDbGlob.setSkillLevelTutUser(skillLevelTutUser);
			// As in the V2 overload, the caller's overview receives the normalized skill ordinal.
			macroOVERVIEW.setSkillLevel(macroOverviewDbGlob.getSkillLevelTutUser().ordinal());
		
		/** Usable as automation. */
			Boolean bmacroOverviewableAsAutomation = macroOVERVIEW.getIsAutomation();	
			macroOverviewDbGlob.setbUsableAsAutomation(bmacroOverviewableAsAutomation);
		
		/** */
			macroOverviewDbGlob.setsVersCr(macroOVERVIEW.getVersion().getVersion()); 												
			macroOverviewDbGlob.setDateCreated(macroOVERVIEW.getDateCreated());
			
			// Unlike the V2 overload there is no "en" fallback, so getLanguage() must not return
			// null.
			macroOverviewDbGlob.setLocaleUsedLang(macroOVERVIEW.getLanguage().getCode());

			macroOverviewDbGlob.setlID(macroOVERVIEW.getId());
			
			/** MacroData */
			
			/** Map the list (v2) from the entity to the list of local data properties. */
			 	List<Long> alMacroDataIdsV2 = macroOVERVIEW.getMacroDataIds();
			 					 					 	
			 	Sorting.sortListOfLong(alMacroDataIdsV2); /** IDs are taken over sorted. */
			 	
			 	for(Long l:alMacroDataIdsV2)
			 		{macroOverviewDbGlob.getAlMacroDataIDs().add(l);
			 		}  
			 	
			 	/** Ratings */
				macroOverviewDbGlob.setdUserRating(macroOVERVIEW.getRate());
				
				// Here the check matters: hasAudio is copied only when the passed object is a
				// MacroOverviewV2 at run time.
				if(macroOVERVIEW instanceof MacroOverviewV2)
					{
						macroOverviewDbGlob.setHasAudio(((MacroOverviewV2)macroOVERVIEW).getHasAudio());
					}				 
				
			return macroOverviewDbGlob;
						
							
		}//end getMOdbGlobfromMacroOverview
		
	}//end class
