/*
 * Carries five String values, a code, name and suptypecodetwo for the two level and a code and
 * name for the three level, with no checks or conversion. Nothing links the fields to one another,
 * so callers fill them through the setters and read them back exactly as given, with null kept as
 * null.
 */
package Bean;

import java.io.Serializable;

public class FittingTypeBean implements Serializable {
    private  String  typecodetwo;
    private  String  typenametwo;
    private  String  suptypecodetwo;
    private  String  typecodethree;
    private  String  typenamethree;

    public String getTypecodetwo() {
        return typecodetwo;
    }

    public void setTypecodetwo(String typecodetwo) {
        this.typecodetwo = typecodetwo;
    }

    public String getTypenametwo() {
        return typenametwo;
    }

    public void setTypenametwo(String typenametwo) {
        this.typenametwo = typenametwo;
    }

    public String getSuptypecodetwo() {
        return suptypecodetwo;
    }

    public void setSuptypecodetwo(String suptypecodetwo) {
        this.suptypecodetwo = suptypecodetwo;
    }

    public String getTypecodethree() {
        return typecodethree;
    }

    public void setTypecodethree(String typecodethree) {
        this.typecodethree = typecodethree;
    }

    public String getTypenamethree() {
        return typenamethree;
    }

    public void setTypenamethree(String typenamethree) {
        this.typenamethree = typenamethree;
    }

    /**
     * Lists all five fields in declaration order, each wrapped in single quotes; string
     * concatenation turns an unset field into the text null, so a typecodetwo left unset prints as
     * typecodetwo='null'.
     */
    @Override
    public String toString() {
        return "FittingTypeBean{" +
                "typecodetwo='" + typecodetwo + '\'' +
                ", typenametwo='" + typenametwo + '\'' +
                ", suptypecodetwo='" + suptypecodetwo + '\'' +
                ", typecodethree='" + typecodethree + '\'' +
                ", typenamethree='" + typenamethree + '\'' +
                '}';
    }
}
