/*
 * Checks how ExceptionConverter maps database codes to service codes. OK passes without throwing,
 * and NoResult is thrown as a BansheeExceptionF with ServiceErrorCodes.NoResult. A CREATE
 * permission error maps to NoPermissionCreate. A BansheeExceptionB with ProjectIdNull becomes
 * NoMappingFound.
 */
package de.meltavel.timeDb.middleTier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.meltavel.satyr.cerberusInterface.model.C_Permission;
import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;

import org.junit.Test;

public class ExceptionConverterTest {

	/** Only OK passes; any other code is thrown under its service code, unknown ones as NoMappingFound. */
	@Test
	public void onlyOkPasses() throws Exception {
		ExceptionConverter conv = new ExceptionConverter();
		// Must return normally; an exception here fails the test.
		conv.convertDataToServiceErrorsEx(DatabaseErrorCodes.OK);
		try {
			conv.convertDataToServiceErrorsEx(DatabaseErrorCodes.NoResult);
			fail();
		} catch (BansheeExceptionF e) {
			assertEquals(ServiceErrorCodes.NoResult, e.getErrorCode());
		}
		assertEquals(ServiceErrorCodes.NoPermissionCreate, conv.convertDataToServiceErrors(C_Permission.CREATE.getError()));
		// convertBansheeExceptionBtoF returns the converted exception instead of throwing it, so
		// its code can be read directly.
		assertEquals(ServiceErrorCodes.NoMappingFound,
				conv.convertBansheeExceptionBtoF(new BansheeExceptionB(DatabaseErrorCodes.ProjectIdNull)).getErrorCode());
	}
}
