package de.meltavel.timeDb.middleTier.model;

import java.io.Serializable;

/**
 * Base of the banshee entities: id, name and description.
 */
public abstract class BaseF implements IBaseF, Serializable {

	/** serial version UID */
	private static final long serialVersionUID = -1913519582946410367L;

	private Long id;
	private String name;
	private String description;

	@Override
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Leaves the text open: subclasses append their fields and may close it with "]".
	 */
	protected StringBuilder buildString() {
		StringBuilder builder = new StringBuilder(getClass().getSimpleName());
		builder.append(" [id=");
		builder.append(id);
		builder.append(", name=");
		builder.append(name);
		builder.append(", description=");
		builder.append(description);
		return builder;
	}

	@Override
	public String toString() {
		return buildString().toString();
	}
}
