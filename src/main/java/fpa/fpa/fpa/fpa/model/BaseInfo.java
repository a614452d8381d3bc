package fpa.fpa.fpa.fpa.model;

import java.io.Serializable;

/**
 * Base of the fingerprint network models.
 */
public class BaseInfo implements Serializable {
}
