/*
 * Reads a fixed XML file from disk with a DOM parser and prints its contents to standard output.
 * It prints the root element's name, then, for each employee element, its id attribute and the
 * text of its firstname, lastname, email, department and salary children. Any exception during
 * opening, parsing or printing is caught and its stack trace printed, so the method always returns
 * normally.
 */
import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReadXML {

	/**
	 * Absolute Windows-style path with an escaped backslash; it is opened again on each call to
	 * aaaReadXML.
	 */
	public static final String xmlFilePath = "D:\\xmlfile.xml";

	public void aaaReadXML() {

		try {

			File xmlFile = new File(xmlFilePath);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

			// parse throws if the file is missing or not well-formed; the catch below prints the
			// trace and nothing else is printed.
			Document doc = documentBuilder.parse(xmlFile);

			// Here comes the root node
			doc.getDocumentElement().normalize();
			System.out.println("Root element :" + doc.getDocumentElement().getNodeName());

			// getElementsByTagName searches all descendants in document order, so employee
			// elements at any depth are listed, not only direct children of the root.
			NodeList nodeList = doc.getElementsByTagName("employee");

			System.out.println("===============================================================");

			for (int itr = 0; itr < nodeList.getLength(); itr++) {
				Node node = nodeList.item(itr);
				System.out.println("\nNode Name :" + node.getNodeName());
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) node;

					System.out.println("Employee id : " + eElement.getAttribute("id"));
					// item(0) takes the first matching descendant; if an employee lacks that
					// child, item(0) is null, getTextContent throws, and the outer catch ends the
					// whole loop.
					System.out.println(
							"First Name : " + eElement.getElementsByTagName("firstname").item(0).getTextContent());
					System.out
							.println("Last Name : " + eElement.getElementsByTagName("lastname").item(0).getTextContent());
					System.out.println("Email : " + eElement.getElementsByTagName("email").item(0).getTextContent());
					System.out.println(
							"Department : " + eElement.getElementsByTagName("department").item(0).getTextContent());
					System.out.println("Salary : " + eElement.getElementsByTagName("salary").item(0).getTextContent());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
