/*
 * Splits Java-like source text into import statements, other declarations and method texts, all
 * held by one shared instance. initialize clears every collection, copies the content into
 * codeBuffer and walks it block by block. Text between blocks goes through addHeader into
 * importsList or headerList, and each block preceded by a '(' becomes a Method in methodsMap.
 * getBody joins imports, declarations and methods, passing the result through the formatter when
 * one is set. getCode strips the stored statements from codeBuffer and puts them in front of it.
 * Because getInstance returns the same object, each initialize discards the previous parse.
 */
package com.obrerex.parser;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.ArrayUtils;
import com.obrerex.util.Logger;
import com.obrerex.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class JavaCodeParser {

	/**
	 * Caps both the number of blocks scanned in parseMethods and the brace depth tracked in
	 * initializeMethod.
	 */
	private static final int MAX_COUNT = 10000;

	private static final String IMPORT_STATEMENT = "import";

	public static final String ACCESS_MODIFIER_PUBLIC = "public ";
	public static final String ACCESS_MODIFIER_PROTECTED = "protected ";
	public static final String ACCESS_MODIFIER_PRIVATE = "private ";

	/**
	 * Each entry ends with a space, so containsAccessModifier needs a word after the modifier to
	 * report it.
	 */
	public static final String[] ACCESS_MODIFIERS = { ACCESS_MODIFIER_PUBLIC, ACCESS_MODIFIER_PROTECTED,
			ACCESS_MODIFIER_PRIVATE };

	private static final String TAB = "    ";
	private static final String START_BLOCK = "{";
	private static final String END_BLOCK = "}";
	private static final String OPEN_BRACKET = "(";
	private static final String SEMI_COLUMN = ";";

	public static final String EMPTY_METHOD_ARGS = "()";
	private static final String VOID = "void";

	private StringBuffer codeBuffer = null;
	/**
	 * The only instance, created when the class loads, so every caller shares its buffer, lists
	 * and map.
	 */
	private static JavaCodeParser parser = new JavaCodeParser();
	private List<String> headerList = new ArrayList<String>();
	private List<String> importsList = new ArrayList<String>();
	/**
	 * Keyed by method name, so a later method with the same name replaces an earlier one.
	 */
	private Map methodsMap = Collections.synchronizedMap(new HashMap());

	private static final int MAX_LOOP_COUNT = 10000;

	/**
	 * Reset to zero at the start of each parseMethods run.
	 */
	private static int methodCount = 0;
	/**
	 * Shared by all callers and replaced on every getInstance call; when it is null, getBody
	 * returns the joined text as it is.
	 */
	private static IJavaCodeFormatter formatter = null;

	private JavaCodeParser() {
		codeBuffer = new StringBuffer();
	}

	/**
	 * The formatter passed here replaces the previous one, even when it is null.
	 */
	public static JavaCodeParser getInstance(IJavaCodeFormatter formatter) {
		JavaCodeParser.formatter = formatter;
		return parser;
	}

	public void initialize(String content) throws JavacodeParserException {
		// Stores methods and leaves codeBuffer free of inserted access modifiers.
		initialize(content, true, false);
	}

	/**
	 * Any exception raised while parsing, including the EHRuntimeException thrown when a limit is
	 * passed, reaches the caller wrapped in JavacodeParserException.
	 */
	public void initialize(String content, boolean createMethod, boolean filterAccess) throws JavacodeParserException {
		try {
			importsList.clear();
			headerList.clear();
			methodsMap.clear();
			codeBuffer.setLength(0);

			// Null content becomes empty, so the buffer holds no '{' and parsing ends at once with
			// empty collections.
			if (StringUtils.isNull(content)) {
				content = "";
			}
			codeBuffer.append(content);
			parse(createMethod, filterAccess);

		} catch (Exception e) {
			throw new JavacodeParserException(e);
		}
	}

	private void parse(boolean createMethod, boolean filterAccess) {
		parseMethods(createMethod, filterAccess);
	}

	private void parseMethods(boolean createMethod, boolean filterAccess) {
		int startIndex = codeBuffer.indexOf(START_BLOCK);
		int fromIndex = 0;

		methodCount = 0;

		// Header text is gathered only around blocks, so content with no '{' after its first
		// character yields no imports or declarations.
		if (startIndex <= 0)
			return;

		while (startIndex > 0) {
			methodCount++;

			if (methodCount > MAX_COUNT)
				throw new EHRuntimeException("Exceeded the maximum no of methods [10000]");

			// initializeMethod returns the closing '}' of every block, method or not, so the next
			// search starts after it. A '{' found twice means no progress, so parsing stops.
			if (fromIndex == startIndex) {
				break;
			} else {
				// The returned index is the block's closing '}' or the ';' after it, so the next
				// '{' search starts past the block.
				fromIndex = initializeMethod(createMethod, filterAccess, fromIndex, startIndex);
			}

			startIndex = codeBuffer.indexOf(START_BLOCK, fromIndex);
		}

		// Declarations after the last block are header material too.
		int lastStatementEnd = codeBuffer.lastIndexOf(SEMI_COLUMN);
		// The substring starts after the character fromIndex points at and runs through the last
		// ';'.
		if (fromIndex > 0 && lastStatementEnd > fromIndex) {
			addHeader(codeBuffer.substring(fromIndex + 1, lastStatementEnd + 1));
		}
	}

	/**
	 * Each piece gets its ';' back and keeps the whitespace that preceded it; entries are trimmed
	 * only when getListAsString joins them.
	 */
	private void addHeader(String headerString) {
		String[] headers = StringUtils.split(headerString, ';');
		int headerLen = headers == null ? 0 : headers.length;

		for (int x = 0; x < headerLen; x++) {
			if (headers[x].trim().startsWith(IMPORT_STATEMENT)) {
				importsList.add(headers[x] + ';');
			} else {
				headerList.add(headers[x] + ';');
			}
		}
	}

	/**
	 * The entry must equal statement exactly, including any leading whitespace addHeader kept, so
	 * a trimmed statement may not match.
	 */
	public void removeDeclarationStatement(String statement) {
		if (headerList != null) {
			headerList.remove(statement);
		}
	}

	/**
	 * Statements equal to a trimmed stored entry are dropped before the rest are appended.
	 */
	public boolean addDeclarationStatements(String[] statements) {
		if (headerList == null) {
			headerList = new ArrayList<String>();
		}

		int size = headerList.size();
		String key = null;

		for (int x = 0; x < size; x++) {
			key = headerList.get(x).trim();

			if (ArrayUtils.contains(statements, key)) {
				statements = (String[]) ArrayUtils.remove(statements, key);
			}
		}

		int len = statements == null ? 0 : statements.length;

		for (int x = 0; x < len; x++) {
			headerList.add(statements[x]);
		}

		return len >= 0;
	}

	private int initializeMethod(boolean createMethod, boolean filterAccess, int fromIndex, int startIndex) {
		// The signature runs from the end of the previous statement or block (last ';' or '}'
		// before the '{') to the last '(' before the '{'. In "int a;\nvoid run() {", maxIndex is
		// the ';' and the header is "void run".
		int openBracketIndex = codeBuffer.lastIndexOf(OPEN_BRACKET, startIndex);
		int semiColumnIndex = codeBuffer.lastIndexOf(SEMI_COLUMN, startIndex);
		int endBlockIndex = codeBuffer.lastIndexOf(END_BLOCK, startIndex);

		int maxIndex = semiColumnIndex > endBlockIndex ? semiColumnIndex : endBlockIndex;
		// On the first block, or when a ';' or '}' lies past the previous block end, the text up
		// to that end is header material; adding 1 skips the character fromIndex already covers.
		if (fromIndex == 0 || fromIndex < maxIndex) {
			if (fromIndex != 0) {
				fromIndex += 1;
			}

			addHeader(codeBuffer.substring(fromIndex, maxIndex + 1));
		}

		// Only a '(' after the previous statement end marks a method; other blocks, such as
		// "static{x=2;}", are walked past without being stored, unless a ';' closes them.
		boolean isMethod = maxIndex < openBracketIndex;
		{
			// For a non-method block the header is null, and containsAccessModifier then reports
			// false.
			String header = isMethod ? codeBuffer.substring(maxIndex + 1, openBracketIndex).trim() : null;
			String body = null;

			boolean containsAccessModifier = containsAccessModifier(header);

			// count is the brace depth, starting at 1 for the opening '{'. Each step moves to the
			// nearer of the next '{' or '}': in "{ if(x){y();} }" the depth goes 1, 2, 1, 0 and
			// startIndex ends at the outer '}'. Braces inside literals or comments count like any
			// others.
			int count = 1;
			int external = -1, internal = -1;

			// walk forward until the block's matching closing brace is found
			while (count > 0) {
				if (count > MAX_COUNT) {
					throw new EHRuntimeException("Error occurred while parsing the script. Please check the script");
				}
				external = codeBuffer.indexOf(END_BLOCK, startIndex + 1);
				internal = codeBuffer.indexOf(START_BLOCK, startIndex + 1);

				if (internal != -1 && internal < external) {
					count++;
					startIndex = internal;
				} else {
					count--;
					startIndex = external;
				}
			}

			if (!isMethod) {
				// A block closed by a ';', such as an array initializer, ends a declaration, which is
				// header material up to that ';'.
				int end = startIndex + 1;
				while (end < codeBuffer.length() && Character.isWhitespace(codeBuffer.charAt(end))) {
					end++;
				}
				if (end < codeBuffer.length() && codeBuffer.charAt(end) == ';') {
					addHeader(codeBuffer.substring(maxIndex + 1, end + 1));
					// Returning the ';' index makes the caller's next search start after the
					// declaration.
					return end;
				}
				return startIndex;
			}

			// The body runs from after the previous statement end through the closing brace, so it
			// holds modifiers, return type and signature, as in "int size() { return n; }".
			body = codeBuffer.substring(maxIndex + 1, startIndex + 1).trim();

			// "public " is inserted at the first place the body text occurs in the buffer, and
			// startIndex moves on by its seven characters so it still points at the same '}'.
			if (filterAccess && !containsAccessModifier) {
				int rep = codeBuffer.indexOf(body);

				codeBuffer.insert(rep, ACCESS_MODIFIER_PUBLIC);
				startIndex += ACCESS_MODIFIER_PUBLIC.length();
			}

			// With createMethod false, headers are still collected and filterAccess still applies;
			// only methodsMap stays empty.
			if (createMethod) {
				createMethod(containsAccessModifier, header, body);
			}
		}

		return startIndex;
	}

	/**
	 * A body not starting with key is wrapped: key "init" with body "x=1;" becomes
	 * "init(){\nx=1;\n}", which createMethod turns into "public void init(){...}" stored under
	 * "init".
	 */
	public void setMethod(String key, String body) {
		if (!StringUtils.isNull(body)) {

			if (body == null || !body.startsWith(key)) {
				body = (new StringBuilder()).append(key).append(EMPTY_METHOD_ARGS).append(START_BLOCK).append("\n")
						.append(body).append("\n").append(END_BLOCK).toString();
			}

			createMethod(false, key, body);
		}
	}

	/**
	 * A name containing a space gives its first piece as return type and its last as method name,
	 * so "int count" gives "int" and "count". A one-word name gets "void " put before the body,
	 * and "public " goes before it unless a modifier was found.
	 */
	private void createMethod(boolean containsAccessModifier, String name, String body) {
		String returnType = VOID;
		String methodName = name;

		if (name.trim().indexOf(" ") > 0) {
			String[] keys = StringUtils.split(name, " ");
			returnType = keys[0];
			methodName = keys[keys.length - 1];
		} else {
			if (!body.startsWith(VOID)) {
				body = VOID + " " + body;
			}
		}
		if (!containsAccessModifier) {
			body = ACCESS_MODIFIER_PUBLIC + body;
		}
		methodsMap.put(methodName, new Method(methodName, returnType, body));
	}

	private String formatMethod(String value) {
		try {
			StringBuffer buffer = new StringBuffer();
			StringBuffer code = new StringBuffer(value);
			int index = -1;
			int count = -1;
			int tabSpace = 1;
			int endIndex = 0;
			String body = null;
			int startIndex = 0;

			while (count == -1 || count > 0) {

				if (count > MAX_COUNT) {
					throw new EHRuntimeException("Error occurred while parsing the script. Please check the script");
				}
				endIndex = code.indexOf(END_BLOCK, index + 1);
				index = code.indexOf(START_BLOCK, index + 1);

				if (index != -1 && index < endIndex) {
					if (count == -1) {
						count = 0;
						buffer.append(code.substring(startIndex, index));

						buffer.append(' ');
						buffer.append(START_BLOCK);
					} else {
						body = code.substring(startIndex + 1, index);
					}
				} else {
					body = code.substring(startIndex + 1, endIndex);
				}

				if (count > 0) {
					String[] tokens = StringUtils.split(body, '\n');
					int tokLen = tokens == null ? 0 : tokens.length;

					for (int x = 0; x < tokLen; x++) {
						if (StringUtils.isNull(tokens[x]))
							continue;

						buffer.append('\n');

						for (int z = count; z > 0; z--) {
							buffer.append(TAB);
						}
						buffer.append(tokens[x].trim());

						if (index != -1 && index < endIndex && x == tokLen - 1) {
							buffer.append(' ');
							buffer.append(START_BLOCK);
						}
					}
					buffer.append('\n');

					if (index == -1 || index >= endIndex) {
						tabSpace = count - 1;
						for (int z = tabSpace; z > 0; z--) {
							buffer.append(TAB);
						}

						buffer.append(END_BLOCK);
					}
				}

				if (index != -1 && index < endIndex) {
					count++;
				} else {
					count--;
					index = endIndex;
				}
				startIndex = index;
			}
			return buffer.toString();

		} catch (Exception e) {
			Logger.error("Unable to format the method body ", JavaCodeParser.class, e);
		}
		return value;
	}

	public String getBody() {

		StringBuffer buffer = new StringBuffer();
		// not to format the code, if the formatter is null

		buffer.append(getImportsAsString());
		buffer.append('\n');
		buffer.append(getDecalrationsAsString());
		buffer.append('\n');

		// methodsMap is backed by a HashMap, so methods come out in no set order; each value's
		// toString is its full text.
		for (Object value : methodsMap.values()) {
			buffer.append(value);
			buffer.append('\n');
		}
		return formatter != null ? formatter.format(buffer.toString()) : buffer.toString();
	}

	public String getImportsAsString() {
		return getListAsString(importsList);
	}

	public String getDecalrationsAsString() {
		return getListAsString(headerList);
	}

	/**
	 * Entries are trimmed and joined by single newlines with none at the end; an empty list gives
	 * "".
	 */
	private String getListAsString(List<String> list) {
		StringBuffer buffer = new StringBuffer();

		int size = list == null ? 0 : list.size();
		String value = null;

		for (int x = 0; x < size; x++) {
			if (x != 0) {
				buffer.append('\n');
			}

			value = list.get(x);
			buffer.append(value.trim());
		}
		return buffer.toString();
	}

	/**
	 * The statements are removed from codeBuffer itself, so later calls to getCode(boolean) return
	 * the stripped text.
	 */
	public String getCode() {
		removeImportStatments();
		removeDeclarationStatments();

		String headers = null;

		StringBuffer buffer = new StringBuffer();
		headers = getImportsAsString();

		if (headers != null && headers.length() > 0) {
			buffer.append(headers);
			buffer.append('\n');
		}

		headers = getDecalrationsAsString();

		if (headers != null && headers.length() > 0) {
			buffer.append('\n');
			buffer.append(headers);
			buffer.append('\n');
			buffer.append('\n');
		}

		buffer.append(codeBuffer.toString().trim());
		return buffer.toString();
	}

	private void removeImportStatments() {
		removeStatments(importsList);
	}

	private void removeDeclarationStatments() {
		removeStatments(headerList);
	}

	/**
	 * Only the first occurrence of each stored text is removed, and it must match including the
	 * whitespace kept by addHeader.
	 */
	private void removeStatments(List<String> list) {

		int size = list == null ? 0 : list.size();
		String value = null;
		int index = 0;

		for (int x = 0; x < size; x++) {
			value = list.get(x);
			index = codeBuffer.indexOf(value);

			if (index >= 0) {
				codeBuffer = codeBuffer.replace(index, index + value.length(), "");
			}
		}
	}

	/**
	 * With includeImports true the buffer comes back unchanged, including any "public " inserted
	 * by initialize.
	 */
	public String getCode(boolean includeImports) {
		if (!includeImports) {
			removeImportStatments();
		}
		return codeBuffer.toString();
	}

	/**
	 * True when the text between the first '(' and the first ')' is blank: "void run() {...}"
	 * gives true, "int add(int a) {...}" false. An unknown name gives false.
	 */
	public boolean isEmptyMethod(String method) {
		if (!StringUtils.isNull(method)) {
			String body = getMethod(method);

			if (body != null) {
				int closeIndex = body.indexOf(')');
				if (closeIndex >= 0) {
					body = body.substring(0, closeIndex);

					int openIndex = body.indexOf('(');
					if (openIndex > 0) {
						return body.substring(openIndex + 1).trim().length() == 0;
					}
				}
			}
		}
		return false;
	}

	public boolean isVoidMethod(String method) {
		if (!StringUtils.isNull(method)) {
			String body = getMethod(method);

			if (body != null) {
				// void.class.getName() is "void", so this tests the return type: the word before
				// the method name in the signature, whatever modifiers stand before it.
				String[] words = body.substring(0, Math.max(body.indexOf('('), 0)).trim().split("\\s+");
				return words.length > 1 && words[words.length - 2].equals(void.class.getName());
			}
		}
		return false;
	}

	public String[] getMethodNames() {
		return getMethodNames(false);
	}

	public String getMethod(String name) {
		Method method = (Method) methodsMap.get(name);
		return method == null ? null : method.getBody();
	}

	public String[] getMethodNames(boolean emptyMethods) {
		return getMethodNames(emptyMethods, true);
	}

	/**
	 * Names come back sorted. With emptyMethods, only no-argument methods stay, void ones too
	 * unless includeVoidMethods is false, each with "()" appended, as in "run()"; the loop runs
	 * backwards so removals do not shift names still to be checked.
	 */
	public String[] getMethodNames(boolean emptyMethods, boolean includeVoidMethods) {
		int size = methodsMap == null ? 0 : methodsMap.size();

		String[] methods = new String[size];

		if (size > 0) {
			Iterator iterator = methodsMap.keySet().iterator();
			int index = 0;

			while (iterator.hasNext()) {
				methods[index] = (String) iterator.next();
				index++;
			}
			Arrays.sort(methods);

			if (emptyMethods) {
				for (int i = size - 1; i >= 0; i--) {
					if (isEmptyMethod(methods[i]) && (includeVoidMethods || !isVoidMethod(methods[i]))) {
						methods[i] += EMPTY_METHOD_ARGS;
					} else {
						methods = (String[]) ArrayUtils.remove(methods, methods[i]);
					}
				}
			}
		}
		return methods;
	}

	/**
	 * List.toArray fills a new array, so changing it leaves importsList as it is; entries keep
	 * their untrimmed text.
	 */
	public String[] getImportStatements() {
		return importsList.toArray(new String[importsList.size()]);
	}

	/**
	 * A new array of the untrimmed declaration entries, as addHeader stored them.
	 */
	public String[] getDecalrationStatements() {
		return headerList.toArray(new String[headerList.size()]);
	}

	/**
	 * The modifier may appear anywhere in the trimmed header, so "final public int x" counts, but
	 * a header that ends in a bare "public" does not, since each modifier needs a trailing space.
	 */
	public static boolean containsAccessModifier(String header) {
		if (header != null) {
			String value = header.trim();

			for (int x = 0; x < ACCESS_MODIFIERS.length; x++) {
				if (value.contains(ACCESS_MODIFIERS[x])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * toString returns the full method text, so getBody can append a Method directly.
	 */
	static class Method {

		String name;
		String returnType;
		String body;

		public Method(String name, String returnType, String body) {
			this.name = name;
			this.returnType = returnType;
			this.body = body;
		}

		public String getBody() {
			return body;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getReturnType() {
			return returnType;
		}

		public void setReturnType(String returnType) {
			this.returnType = returnType;
		}

		@Override
		public String toString() {
			return body;
		}

	}
}
