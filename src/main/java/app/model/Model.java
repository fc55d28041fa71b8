package app.model;

import java.io.Serializable;

/**
 * Model interface,
 * mark it as serializable
 *
 */
public interface Model extends Serializable {

}
