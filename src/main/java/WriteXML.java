/*
 * Builds DOM documents in memory and writes them as indented XML files through a Transformer.
 * xxxWirteXML turns a string array into one entry element per string under a plan root, written to
 * plan.xml; aaaWirteXML writes two fixed employee records under a company root to
 * ReadXML.xmlFilePath. Both use newDocument, addText and writeDocument, and both catch any
 * exception and only print its stack trace, so a caller cannot tell from the call whether the file
 * was written.
 */
import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WriteXML {

	/**
	 * A relative path, resolved against the working directory; each call replaces the whole file.
	 */
	private static final String planFilePath = "plan.xml";

	// Writes each entry of the plan, in order, as an element of plan.xml
	public void xxxWirteXML(String[] store) {

		try {
			Document doc = newDocument();
			Element root = doc.createElement("plan");
			doc.appendChild(root);

			// Array order becomes element order; an empty array still writes an empty plan
			// element.
			for (String entry : store) {
				addText(doc, root, "entry", entry);
			}

			writeDocument(doc, planFilePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Writes ReadXML.xmlFilePath in the layout that ReadXML.aaaReadXML reads
	public void aaaWirteXML() {

		try {
			Document doc = newDocument();
			Element root = doc.createElement("company");
			doc.appendChild(root);

			addEmployee(doc, root, "1001", "John", "Smith", "john.smith@example.com", "Tests", "3000");
			addEmployee(doc, root, "1002", "Marie", "Durand", "marie.durand@example.com", "Quality", "3500");

			writeDocument(doc, ReadXML.xmlFilePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addEmployee(Document doc, Element root, String id, String firstname, String lastname, String email,
			String department, String salary) {
		Element employee = doc.createElement("employee");
		// The id goes in an attribute while every other field is a child element, e.g. <employee
		// id="1001"><firstname>John</firstname>...</employee>.
		employee.setAttribute("id", id);
		addText(doc, employee, "firstname", firstname);
		addText(doc, employee, "lastname", lastname);
		addText(doc, employee, "email", email);
		addText(doc, employee, "department", department);
		addText(doc, employee, "salary", salary);
		root.appendChild(employee);
	}

	private void addText(Document doc, Element parent, String tag, String text) {
		Element element = doc.createElement(tag);
		// A text node rather than raw markup, so characters such as < or & are escaped when the
		// file is written.
		element.appendChild(doc.createTextNode(text));
		parent.appendChild(element);
	}

	private Document newDocument() throws Exception {
		DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		return documentBuilder.newDocument();
	}

	private void writeDocument(Document doc, String path) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// Without INDENT the whole document would be written on one line.
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(doc), new StreamResult(new File(path)));
		System.out.println("File saved : " + path);
	}

}
