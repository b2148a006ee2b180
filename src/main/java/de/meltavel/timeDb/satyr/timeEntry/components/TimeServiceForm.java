/*
 * An abstract BorderForm that holds an ITimedbService injected through Wicket's SpringBean
 * annotation, with guarded accessors so subclasses either get the service or fail fast.
 */
package de.meltavel.timeDb.satyr.timeEntry.components;

import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.wicketView.core.components.BorderForm;

import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public abstract class TimeServiceForm<T> extends BorderForm<T> {

  private static final long serialVersionUID = -4602112945890022377L;

  @SpringBean
  private ITimedbService timedbService;

  public TimeServiceForm(final String id) {
    super(id);
  }

  public TimeServiceForm(final String id, IModel<T> model) {
    super(id, model);
  }

  /**
   * Throws instead of returning null, so a missing injection shows up at the first use.
   */
  public ITimedbService getTimedbService() {
    if (timedbService == null)
      throw new IllegalStateException("timedbService must be set");
    return timedbService;
  }

  /**
   * Write-once: a second call throws, which keeps an injected service from being replaced.
   */
  public void setTimedbService(ITimedbService timedbService) {
    if (this.timedbService != null)
      throw new IllegalStateException("cannot set timedbService twice");
    this.timedbService = timedbService;
  }

}
