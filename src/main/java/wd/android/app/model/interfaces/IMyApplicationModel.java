/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package wd.android.app.model.interfaces;

public interface IMyApplicationModel {

}
