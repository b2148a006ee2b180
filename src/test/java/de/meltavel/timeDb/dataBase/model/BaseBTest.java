/*
 * Checks how ProjectTreeB orders inside a TreeSet. Siblings whose names differ only in case must
 * both stay in the set, and the expected order is Alpha (id 2), same (id 1), Same (id 3).
 */
package de.meltavel.timeDb.dataBase.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.Test;

public class BaseBTest {

	private static ProjectTreeB project(long id, String name) {
		// Each project gets its own empty child set; only the id and the name are set.
		ProjectTreeB project = new ProjectTreeB(new TreeSet<IProjectTreeB>());
		project.setId(id);
		project.setName(name);
		return project;
	}

	/** The project tree keeps children in a TreeSet by natural order; siblings may share a name. */
	@Test
	public void equalNamesDoNotCollapse() {
		SortedSet<IProjectTreeB> children = new TreeSet<>();
		children.add(project(3, "Same"));
		children.add(project(1, "same"));
		children.add(project(2, "Alpha"));
		List<Long> ids = new ArrayList<>();
		for (IProjectTreeB child : children) {
			ids.add(child.getId());
		}
		assertEquals(List.of(2L, 1L, 3L), ids);
	}
}
