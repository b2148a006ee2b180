package de.meltavel.timeDb.middleTier.model;

/**
 * Dependent activity entity.
 */
public class ActivityDepF extends ActivityF implements IActivityDepF {
	/** serial UID */
	private static final long serialVersionUID = 2318225621105866955L;

	/**
	 * The project
	 */
	private IProjectF project;

	/**
	 * @return the project
	 */
	@Override
	public IProjectF getProject() {
		return project;
	}

	/**
	 * @param project
	 *            the project to set
	 */
	@Override
	public void setProject(IProjectF project) {
		this.project = project;
	}

	/**
	 * Appends the project after the superclass output. A null project prints as "null", otherwise
	 * its own toString is inserted.
	 */
	@Override
	protected StringBuilder buildString() {
		StringBuilder builder = super.buildString();
		builder.append(", project=");
		builder.append(project);
		return builder;
	}
}
