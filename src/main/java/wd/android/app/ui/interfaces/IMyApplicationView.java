/*
 * Empty interface with no methods, standing for an application-level view.
 */
package wd.android.app.ui.interfaces;

public interface IMyApplicationView {
}
