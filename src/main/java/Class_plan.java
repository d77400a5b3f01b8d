import java.util.ArrayList;

public class Class_plan {

	private ArrayList<TestPlan> treeElement;

	public Class_plan() {
		treeElement = new ArrayList<TestPlan>();
	}

	public void addElement(String type, int level, String sequence) {
		treeElement.add(new TestPlan(type, level, sequence, "", ""));
	}

	// a test of a loaded tree has no TestPlan yet: it is made on first use;
	// the emptied row (no test clicked) names no test, so that one is not kept
	public TestPlan GetSequenceNamed(String name) {
		for (TestPlan obj : treeElement) {
			if (obj.getSequence().equals(name)) {
				return obj;
			}
		}
		TestPlan obj = new TestPlan("test", 2, name, "", "");
		if (!name.isEmpty()) {
			treeElement.add(obj);
		}
		return obj;
	}

	public ArrayList<TestPlan> getTreeElement() {
		return treeElement;
	}

	public ArrayList<TestPlan> getTreeChild() {
		ArrayList<TestPlan> treeChild = new ArrayList<TestPlan>();
		for (TestPlan obj : treeElement) {
			if (obj.getLevel() == 2) {
				treeChild.add(obj);
			}
		}
		return treeChild;
	}

}
