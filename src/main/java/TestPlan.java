/**
 * Mutable holder for one test plan entry: a type, an integer level, a sequence name and two free
 * text fields. The no-argument constructor leaves the strings null and level zero. champ1 and
 * champ2 are exposed as Textchamp1 and Textchamp2.
 */
public class TestPlan {

	private String type;
	private int level;
	private String sequence; // nom de la sequence
	private String champ1;
	private String champ2;

	public TestPlan() {
	}

	public TestPlan(String type, int level, String sequence, String champ1, String champ2) {
		this.type = type;
		this.level = level;
		this.sequence = sequence;
		this.champ1 = champ1;
		this.champ2 = champ2;
	}

	public void setType(String type) {
		this.type=type;
	}

	public String getType() {
		return this.type;
	}

	public void setLevel(int lvl) {
		this.level=lvl;
	}

	public int getLevel() {
		return this.level;
	}

	public void setSequence(String seq) {
		this.sequence =seq;
	}

	public String getSequence() {
		return this.sequence;
	}

	public void setTextchamp1(String temp_ch1) {
		this.champ1=temp_ch1;
	}

	public String getTextchamp1() {
		return this.champ1;
	}
	
	public void setTextchamp2(String temp_ch2) {
		this.champ2=temp_ch2;
	}

	public String getTextchamp2() {
		return this.champ2;
	}
	
}
