package de.meltavel.satyr.b;

import org.springframework.web.filter.CompositeFilter;

/**
 * Filter that passes every request on unchanged (a CompositeFilter without filters).
 */
public class DummyDelegatingFilter extends CompositeFilter {
}
