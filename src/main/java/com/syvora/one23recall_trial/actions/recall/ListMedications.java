/*
 * Behaves as ListEvents, but getViewClass reports ViewMedication instead of ViewEvent.
 */
package com.syvora.one23recall_trial.actions.recall;

public class ListMedications extends ListEvents {
    @Override
    public final Class getViewClass() {
        return ViewMedication.class;
    }
}
