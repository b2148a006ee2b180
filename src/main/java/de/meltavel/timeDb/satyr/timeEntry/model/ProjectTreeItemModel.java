/*
 * Refers to one item of a project tree by its node id and fetches it from the tree model on each
 * load, so only the id and the tree model reference remain after detach. Equality and hash code
 * depend on nodeId alone, so two models are equal exactly when they name the same node, whatever
 * tree model each holds.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.IProjectTreeF;
import de.meltavel.timeDb.middleTier.model.IProjectTreeItemF;

import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

/**
 * immutable model of a single item of a project tree, looked up by its node id
 */
public class ProjectTreeItemModel extends AbstractTimedbModel<IProjectTreeItemF> {
	private static final long serialVersionUID = 7196154318020689382L;
	private final IModel<IProjectTreeF> treeModel;
	private final long nodeId;

	public ProjectTreeItemModel(IModel<IProjectTreeF> tree, long nodeId) {
		Args.notNull(tree, "tree");

		this.treeModel = tree;
		this.nodeId = nodeId;
	}

	/**
	 * init object to access childes
	 * 
	 * @param tree
	 * @param object
	 */
	public ProjectTreeItemModel(IModel<IProjectTreeF> tree, IProjectTreeItemF object) {
		super(object);
		// A null object fails with a NullPointerException at this call, before the tree argument
		// is checked.
		Args.notNull(object.getId(), "object.id");
		Args.notNull(tree, "tree");

		this.treeModel = tree;
		this.nodeId = object.getId();
	}

	@Override
	protected IProjectTreeItemF load() {
		// The lookup goes through the tree's current value every time; the tree decides what
		// getItemById returns for an id it does not hold.
		return treeModel.getObject().getItemById(nodeId);
	}

	@Override
	public void setObject(IProjectTreeItemF object) {
		// Throws for every call, including a null object, so the node id fixed at construction can
		// never change.
		throw new UnsupportedOperationException("Model is immutable set of object is not possible");
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by XORing its high and low halves. For example, nodeId
		// 0x1_00000001 gives 0x1_00000000, which casts to 0, so result = 31*1 + 0 = 31.
		result = prime * result + (int) (nodeId ^ (nodeId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		ProjectTreeItemModel other = (ProjectTreeItemModel) obj;
		if (nodeId != other.nodeId) return false;
		return true;
	}
}
