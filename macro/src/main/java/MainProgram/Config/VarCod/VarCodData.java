/*
 * Variant coding of the program edition as TACod reads it from a serialized file: long1 holds one
 * bit per feature (0 no internet, 1 tutorial by database id, 2 tutorial by name, 3 player only,
 * 4 central file storage, 5 rating off, 6 no upload donate dialog, 7 interactive play button).
 */
package MainProgram.Config.VarCod;

import java.io.Serializable;

public class VarCodData implements Serializable {

    private static final long serialVersionUID = 1L;

    public long long1 = 0L;

    public VarCodData() {
    }
}
