/*
 * Checks a sort property in a fixed order: null object, negative count, negative first index, null
 * sort order, then a missing property for a directed sort. It returns the code for the first
 * failure instead of throwing. Each failure is logged as fatal with a new
 * IllegalArgumentException, so the log shows the caller's stack.
 */
package de.meltavel.timeDb.hibernate.helper;

import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.dataBase.model.ISortPropertyB;
import de.meltavel.timeDb.dataBase.model.SortOrderB;

import org.apache.log4j.Logger;

/**
 * Validates sort properties passed to the query helpers
 *
 */
public class SortPropertyValidator {
	private static final Logger log = Logger.getLogger(SortPropertyValidator.class);

	
	public DatabaseErrorCodes isValid(final ISortPropertyB<?> iSortPropertyB){
		final DatabaseErrorCodes retVal;
		
		if(iSortPropertyB == null){
			log.fatal("ISortPropertyB must not be null", new IllegalArgumentException());
			retVal = DatabaseErrorCodes.NullReferenz;
		}else if(iSortPropertyB.getCount() < 0){
			log.fatal("iSortPropertyB.getCount() must be higer than 0 but is: " + iSortPropertyB.getCount(), new IllegalArgumentException());
			retVal = DatabaseErrorCodes.IllegalState;
		}else if(iSortPropertyB.getFirst() < 0){
			log.fatal("iSortPropertyB.getFirst() must be higer than 0 but is: " + iSortPropertyB.getFirst(), new IllegalArgumentException());
			retVal = DatabaseErrorCodes.IllegalState;
		}else{
			final SortOrderB sortOrder =iSortPropertyB.getSortOrder();
			if(sortOrder == null){
				log.fatal("ISortPropertyB.getSortOrder() must not be null", new IllegalArgumentException());
				retVal = DatabaseErrorCodes.NullReferenz;
			}else{
				// A property is required only for ascending or descending; with sort order no, a
				// null property still returns OK.
				switch (sortOrder) {
				case ascending:
				case descending:
					if(iSortPropertyB.getProperty() == null){
						log.fatal("ISortPropertyB.getProperty() must not be null if a SortOrder is set", new IllegalArgumentException());
						retVal = DatabaseErrorCodes.NullReferenz;
					}else{
						retVal= DatabaseErrorCodes.OK;
					}
					break;
				case no:
					retVal= DatabaseErrorCodes.OK;
					break;

				// Reached only by a SortOrderB constant not listed above, which returns
				// IllegalState.
				default:
					log.fatal("iSortPropertyB.getSortOrder() has unkown SortOrder: " + iSortPropertyB.getSortOrder(), new IllegalArgumentException());
					retVal = DatabaseErrorCodes.IllegalState;
					break;
				}
			}
		}
		
		return retVal;
		
	}
}
