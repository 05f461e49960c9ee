/*
 * Read-only view of a paywall: its components, type, id and name.
 */
package flow.paywall.model;

import java.util.List;

public interface Paywall2 {
	List getComponents();

	PaywallType getType();

	String getId();

	String getName();
}
