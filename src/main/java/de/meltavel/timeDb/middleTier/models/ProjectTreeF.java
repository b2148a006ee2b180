package de.meltavel.timeDb.middleTier.models;

import de.meltavel.timeDb.middleTier.model.IProjectTreeF;
import de.meltavel.timeDb.middleTier.model.IProjectTreeItemF;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * implementation of the {@link IProjectTreeF}: the top-level projects and every node by its id.
 */
public class ProjectTreeF implements IProjectTreeF, Serializable {

	/** serial version UID */
	private static final long serialVersionUID = 3354617839261770641L;

	private final List<IProjectTreeItemF> root;
	private final Map<Long, IProjectTreeItemF> byId;

	public ProjectTreeF(List<IProjectTreeItemF> root, Map<Long, IProjectTreeItemF> byId) {
		this.root = root;
		this.byId = byId;
	}

	@Override
	public List<IProjectTreeItemF> getRoot() {
		return root;
	}

	@Override
	public IProjectTreeItemF getItemById(Long id) {
		return byId.get(id);
	}
}
