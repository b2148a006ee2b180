package de.meltavel.timeDb.middleTier.model;

import java.util.List;

/**
 * The root is a list, so several top-level projects can exist side by side.
 */
public interface IProjectTreeF {

	/**
	 * @return get root
	 */
	List<IProjectTreeItemF> getRoot();

	/**
	 * @param id
	 * @return node by id
	 */
	IProjectTreeItemF getItemById(Long id);
}
