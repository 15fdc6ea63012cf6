package esac.archive.ufa.sl.web.factory;

import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.cl.aio.interfaces.RetrievalBeanFactoryInterface;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Class implementing the RetrievalBeanFactoryInterface, using UFA specific methods.
 * <br>
 * This is based on the factory pattern approach.
 * <p>
 */
public 	final 	class 	UfaRetrievalBeanFactory
implements 	RetrievalBeanFactoryInterface 
{

	/** Logger */
	private static Logger 	logger = 
	 Logger.getLogger(UfaRetrievalBeanFactory.class); 

	
	
	public UfaRetrievalBeanFactory()
	{
	  logger.info("Into UfaRetrievalBeanFactory()");
	}
	
	
	/**
	 * From a IResultBean, get the RetrievalElement set (that is, a HashSet 
	 * of RetrievalElement objects, each one built from the converted 
	 * attributes of a result item)
	 * 
	 * @param 			resultBean					IResultBean
	 * @return			set							HashSet
	 * 
	 */
	public HashSet<RetrievalElement> 	getRetrievalElementSet(IResultBean resultBean)
	{
		// Items that RetrievalElement considers equal end up as a single entry. The order of the
		// result items is not kept.
		HashSet<RetrievalElement> 			retrievalElementSet = new HashSet();
		
		ResultBeanItem 						resultBeanItem;
		
		Hashtable<String, Object>			modelHashtable = null;
		
		Hashtable 							convertedHashtable;
		
		RetrievalElement 					retrievalElement;
		
		// This drains the bean through nextItem(). Every item is cast to ResultBeanItem, so an
		// item of any other type throws ClassCastException.
		while(resultBean.hasNextItem())
		{
			resultBeanItem 					= (ResultBeanItem)resultBean.nextItem();
			
			// Hashtable rejects null keys and values. An attribute map holding a null throws
			// NullPointerException here.
			modelHashtable					= new Hashtable<String, Object>(resultBeanItem.getAttributes());
			
			convertedHashtable 				= convertHashTable(modelHashtable);
			
			retrievalElement 				= new RetrievalElement(convertedHashtable);
			
			retrievalElementSet.add(retrievalElement);
			
			logger.debug(retrievalElement.toString());
		}			
		return retrievalElementSet;
	}	
	
	/**
	 * Method to convert values on a given Hashtable. The file path and file name of the 
	 * secondary file (or, if not present, of the primary file) are copied, together with 
	 * the "RetrievalType" value. When no retrieval type comes in the attributes, the type 
	 * of the file found is used.
	 * 
	 * @param 						modelHashTable			Hashtable representing the returning attributes.
	 * @return 						retrievalBean			Hashtable containing the attributes to match the retrieval binder.
	 */
	public Hashtable convertHashTable(Hashtable modelHashTable) 
	{
		Hashtable 			returnHashtable = new Hashtable();

		// The secondary file takes precedence. If both file paths are present, the primary one is
		// ignored.
		if (containsIgnoreCase(modelHashTable, "SECONDARY_FILE.FILE_PATH") == true)
		{
			returnHashtable.put("SECONDARY_FILE.FILE_PATH", getValueIgnoreCase(modelHashTable, "SECONDARY_FILE.FILE_PATH"));
			// A missing FILE_NAME is stored as "", because getValueIgnoreCase never returns null.
			returnHashtable.put("SECONDARY_FILE.FILE_NAME", getValueIgnoreCase(modelHashTable, "SECONDARY_FILE.FILE_NAME"));
		
			
			if (containsIgnoreCase(modelHashTable, "RETRIEVAL_TYPE") == true)
			{				
				returnHashtable.put("RetrievalType", getValueIgnoreCase(modelHashTable, "RETRIEVAL_TYPE"));
			}
			else
			{
				// If no RETRIEVAL_TYPE is given, the type defaults to the kind of file that was
				// found.
				returnHashtable.put("RetrievalType", "SECONDARY_FILE");
			}			
		}
		else if (containsIgnoreCase(modelHashTable, "PRIMARY_FILE.FILE_PATH") == true)
		{
			returnHashtable.put("PRIMARY_FILE.FILE_PATH", getValueIgnoreCase(modelHashTable, "PRIMARY_FILE.FILE_PATH"));
			returnHashtable.put("PRIMARY_FILE.FILE_NAME", getValueIgnoreCase(modelHashTable, "PRIMARY_FILE.FILE_NAME"));
		
			
			if (containsIgnoreCase(modelHashTable, "RETRIEVAL_TYPE") == true)
			{				
				returnHashtable.put("RetrievalType", getValueIgnoreCase(modelHashTable, "RETRIEVAL_TYPE"));
			}
			else
			{
				returnHashtable.put("RetrievalType", "PRIMARY_FILE");
			}			
		}

				
		// If neither file path is present, the table is empty, and a RetrievalElement is still
		// built from it.
		return returnHashtable;
	}
	
	/**
	 * This is a linear, case-insensitive key lookup. For example, "secondary_file.file_path"
	 * matches "SECONDARY_FILE.FILE_PATH". If keys differ only in case, the first one in
	 * enumeration order wins. An absent key gives "". Keys and values must be Strings, otherwise
	 * ClassCastException is thrown.
	 */
	public static String getValueIgnoreCase(Hashtable originHashtable, String key)
	{
		String 			thisKey;
		String 			originalKey;
		Enumeration 	e ;
		
		e = originHashtable.keys();
	
		while(e.hasMoreElements())
		{
			originalKey = (String)e.nextElement();			
			thisKey = originalKey.toUpperCase();			
			
	        if (thisKey.equals(key.toUpperCase()) == true)
	        {
	        	return (String)originHashtable.get(originalKey);	        	
	        }	        
		}		
		return "";
	}
	/**
	 * Keys are matched the same way as in getValueIgnoreCase. Each call scans every key.
	 */
	public static boolean containsIgnoreCase(Hashtable originHashtable, String key)
	{
		String 			thisKey;
		Enumeration 	e ;
		
		e = originHashtable.keys();
	
		while(e.hasMoreElements())
		{
			thisKey = (String)e.nextElement();			
			thisKey = thisKey.toUpperCase();			
			
	        if (thisKey.equals(key.toUpperCase()) == true)
	        {
	        	return true;	        	
	        }	        
		}		
		return false;
	}
}
