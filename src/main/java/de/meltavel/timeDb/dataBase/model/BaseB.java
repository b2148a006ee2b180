package de.meltavel.timeDb.dataBase.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Id, name and description shared by the B objects. The natural order is by name ignoring case,
 * then by id, so two projects with the same name stay apart in a sorted set.
 */
public class BaseB implements IBaseB, Comparable<IBaseB>, Serializable {

	private static final long serialVersionUID = 3904870612584416927L;

	private static final Comparator<IBaseB> ORDER = Comparator
			.comparing(IBaseB::getName, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER))
			.thenComparing(IBaseB::getId, Comparator.nullsFirst(Comparator.naturalOrder()));

	private Long id;

	private String name;

	private String description;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setDescription(final String description) {
		this.description = description;
	}

	@Override
	public int compareTo(final IBaseB other) {
		return ORDER.compare(this, other);
	}

	/**
	 * Opens the text with the class name and '['; subclasses append their fields and may close it.
	 */
	protected StringBuilder buildString() {
		final StringBuilder builder = new StringBuilder();
		builder.append(getClass().getSimpleName());
		builder.append(" [id=");
		builder.append(this.id);
		builder.append(", name=");
		builder.append(this.name);
		builder.append(", description=");
		builder.append(this.description);
		return builder;
	}

	@Override
	public String toString() {
		return buildString().toString();
	}
}
