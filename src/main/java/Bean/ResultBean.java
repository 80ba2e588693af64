/*
 * Bundles six lists, fittingLista001 to fittingLista006, each typed to its own ResultDetailBean
 * class, together with a message string. The accessors pass list references straight through: the
 * setter keeps the list it is given and the getter returns that same list. Changes a caller makes
 * to a returned list therefore show up in this bean. Every field is null until set.
 */
package Bean;

import java.io.Serializable;
import java.util.List;

public class ResultBean implements Serializable {
    /**
     * Java serialization of this bean also serializes each list and its elements, so every list
     * implementation and element class must be serializable for that to succeed.
     */
    private List<ResultDetailBean1> fittingLista001;
    private List<ResultDetailBean2> fittingLista002;
    private List<ResultDetailBean3> fittingLista003;
    private List<ResultDetailBean4> fittingLista004;
    private List<ResultDetailBean5> fittingLista005;
    private List<ResultDetailBean6> fittingLista006;
    private String message;

	public List<ResultDetailBean6> getFittingLista006() {
		return fittingLista006;
	}

	public void setFittingLista006(List<ResultDetailBean6> fittingLista006) {
		this.fittingLista006 = fittingLista006;
	}

	public List<ResultDetailBean1> getFittingLista001() {
		return fittingLista001;
	}

	public void setFittingLista001(List<ResultDetailBean1> fittingLista001) {
		this.fittingLista001 = fittingLista001;
	}

	public List<ResultDetailBean3> getFittingLista003() {
		return fittingLista003;
	}

	public void setFittingLista003(List<ResultDetailBean3> fittingLista003) {
		this.fittingLista003 = fittingLista003;
	}

	public List<ResultDetailBean4> getFittingLista004() {
		return fittingLista004;
	}

	public void setFittingLista004(List<ResultDetailBean4> fittingLista004) {
		this.fittingLista004 = fittingLista004;
	}

	public List<ResultDetailBean5> getFittingLista005() {
		return fittingLista005;
	}

	public void setFittingLista005(List<ResultDetailBean5> fittingLista005) {
		this.fittingLista005 = fittingLista005;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<ResultDetailBean2> getFittingLista002() {
		return fittingLista002;
	}

	public void setFittingLista002(List<ResultDetailBean2> fittingLista002) {
		this.fittingLista002 = fittingLista002;
	}

}
