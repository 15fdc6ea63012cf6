/*
 * Checks how UfaRetrievalBeanFactory.convertHashTable turns data request parameters into the
 * values of one retrieval element. It covers which file entity is chosen, how the retrieval type
 * is set, and when the result comes out empty.
 */
package esac.archive.ufa.sl.web.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

/**
 * Rules of the conversion of the data request parameters into a retrieval element.
 */
public class UfaRetrievalBeanFactoryTest {

	@Test
	public void convertHashTableTakesTheSecondaryFileFirstThenThePrimaryOne() {
		Hashtable<String, Object> parameters = new Hashtable<String, Object>();
		// This key is lower case, yet the asserts below read it back under PRIMARY_FILE.FILE_PATH,
		// so parameter names are matched without regard to case.
		parameters.put("primary_file.file_path", "swics/1995");
		parameters.put("PRIMARY_FILE.FILE_NAME", "a.fts");
		UfaRetrievalBeanFactory factory = new UfaRetrievalBeanFactory();
		Hashtable converted = factory.convertHashTable(parameters);
		assertEquals("swics/1995", converted.get("PRIMARY_FILE.FILE_PATH"));
		assertEquals("a.fts", converted.get("PRIMARY_FILE.FILE_NAME"));
		assertEquals("PRIMARY_FILE", converted.get("RetrievalType"));
		// Once a secondary path is given, it wins over the primary pair. The answer then holds
		// only three entries, and the missing secondary name comes back as an empty string.
		parameters.put("SECONDARY_FILE.FILE_PATH", "epac");
		converted = factory.convertHashTable(parameters);
		assertEquals(3, converted.size());
		assertEquals("epac", converted.get("SECONDARY_FILE.FILE_PATH"));
		assertEquals("", converted.get("SECONDARY_FILE.FILE_NAME"));
		assertEquals("SECONDARY_FILE", converted.get("RetrievalType"));
		// An explicit Retrieval_Type replaces the type taken from the file entity, whichever
		// entity is in use.
		parameters.put("Retrieval_Type", "POSTCARD");
		assertEquals("POSTCARD", factory.convertHashTable(parameters).get("RetrievalType"));
		parameters.remove("SECONDARY_FILE.FILE_PATH");
		assertEquals("POSTCARD", factory.convertHashTable(parameters).get("RetrievalType"));
		// With no FILE_PATH of either entity left, the answer is empty, even though
		// PRIMARY_FILE.FILE_NAME is still given.
		parameters.remove("primary_file.file_path");
		assertTrue(factory.convertHashTable(parameters).isEmpty());
	}
}
