package jp.obnotia.vamp.mediation;

/**
 * The mediation SDK's side: told each event of an adapter.
 */
public interface AdapterEventListener {
    void onEvent(Event event);
}
