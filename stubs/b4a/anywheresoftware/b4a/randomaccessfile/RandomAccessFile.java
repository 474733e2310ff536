// Stand-in for the B4A RandomAccessFile library (own binary format).
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Only object records are supported here, while the real B4A RandomAccessFile also reads and
 * writes single numbers and raw bytes at a position.
 */
public class RandomAccessFile {
	private static final int NULL = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, SHORT = 6, BYTE = 7,
			BOOL = 8, ARRAY = 9, LIST = 10, MAP = 11, TYPE = 12;
	private static final String[] PRIMITIVES = { "int", "long", "double", "float", "short", "byte", "boolean",
			"char" };
	private static final Class<?>[] PRIMITIVE_CLASSES = { int.class, long.class, double.class, float.class,
			short.class, byte.class, boolean.class, char.class };
	public long CurrentPosition;
	private java.io.RandomAccessFile raf;
	private byte[] buffer;
	private ByteOrder order = ByteOrder.BIG_ENDIAN;

	public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
		Close();
		raf = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
		CurrentPosition = 0;
	}

	public void Initialize3(byte[] buffer, boolean littleEndian) {
		Close();
		this.buffer = buffer;
		order = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
		CurrentPosition = 0;
	}

	public void Close() {
		try {
			if (raf != null)
				raf.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		raf = null;
		buffer = null;
	}

	/** Record: 4-byte payload length, 1-byte compressed flag, payload. */
	public void WriteObject(Object o, boolean compress, long position) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		write(new DataOutputStream(bos), o);
		byte[] data = bos.toByteArray();
		if (compress) {
			Deflater d = new Deflater();
			d.setInput(data);
			d.finish();
			ByteArrayOutputStream c = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			while (!d.finished())
				c.write(chunk, 0, d.deflate(chunk));
			d.end();
			data = c.toByteArray();
		}
		ByteBuffer bb = ByteBuffer.allocate(5 + data.length).order(order);
		bb.putInt(data.length).put((byte) (compress ? 1 : 0)).put(data);
		put(position, bb.array());
		CurrentPosition = position + bb.capacity();
	}

	public Object ReadObject(long position) throws Exception {
		ByteBuffer head = ByteBuffer.wrap(get(position, 5)).order(order);
		int len = head.getInt();
		boolean compressed = head.get() == 1;
		if (len < 0 || position + 5 + len > length())
			throw new IOException("Corrupt record at " + position);
		byte[] data = get(position + 5, len);
		if (compressed) {
			Inflater inf = new Inflater();
			inf.setInput(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			while (!inf.finished()) {
				int n = inf.inflate(chunk);
				if (n == 0 && (inf.needsInput() || inf.needsDictionary()))
					throw new EOFException("Truncated record at " + position);
				out.write(chunk, 0, n);
			}
			inf.end();
			data = out.toByteArray();
		}
		Object o = read(new DataInputStream(new java.io.ByteArrayInputStream(data)));
		CurrentPosition = position + 5 + len;
		return o;
	}

	private long length() throws IOException {
		return raf != null ? raf.length() : buffer.length;
	}

	private void put(long pos, byte[] b) throws IOException {
		if (raf != null) {
			raf.seek(pos);
			raf.write(b);
		} else if (pos + b.length > buffer.length)
			throw new java.nio.BufferOverflowException();
		else
			System.arraycopy(b, 0, buffer, (int) pos, b.length);
	}

	private byte[] get(long pos, int len) throws IOException {
		if (pos + len > length())
			throw new EOFException("No record at " + pos);
		byte[] b = new byte[len];
		if (raf != null) {
			raf.seek(pos);
			raf.readFully(b);
		} else
			System.arraycopy(buffer, (int) pos, b, 0, len);
		return b;
	}

	private static void write(DataOutputStream out, Object o) throws IOException {
		if (o == null)
			out.writeByte(NULL);
		else if (o instanceof String) {
			out.writeByte(STRING);
			byte[] b = ((String) o).getBytes("UTF-8");
			out.writeInt(b.length);
			out.write(b);
		} else if (o instanceof Integer) {
			out.writeByte(INT);
			out.writeInt((Integer) o);
		} else if (o instanceof Long) {
			out.writeByte(LONG);
			out.writeLong((Long) o);
		} else if (o instanceof Double) {
			out.writeByte(DOUBLE);
			out.writeDouble((Double) o);
		} else if (o instanceof Float) {
			out.writeByte(FLOAT);
			out.writeFloat((Float) o);
		} else if (o instanceof Short) {
			out.writeByte(SHORT);
			out.writeShort((Short) o);
		} else if (o instanceof Byte) {
			out.writeByte(BYTE);
			out.writeByte((Byte) o);
		} else if (o instanceof Boolean) {
			out.writeByte(BOOL);
			out.writeBoolean((Boolean) o);
		} else if (o.getClass().isArray()) {
			out.writeByte(ARRAY);
			out.writeUTF(o.getClass().getComponentType().getName());
			int n = Array.getLength(o);
			out.writeInt(n);
			for (int i = 0; i < n; i++)
				write(out, Array.get(o, i));
		} else if (o instanceof List) {
			out.writeByte(LIST);
			List l = (List) o;
			out.writeInt(l.IsInitialized() ? l.getSize() : -1);
			for (int i = 0; l.IsInitialized() && i < l.getSize(); i++)
				write(out, l.Get(i));
		} else if (o instanceof Map) {
			out.writeByte(MAP);
			Map m = (Map) o;
			out.writeInt(m.IsInitialized() ? m.getSize() : -1);
			for (int i = 0; m.IsInitialized() && i < m.getSize(); i++) {
				write(out, m.GetKeyAt(i));
				write(out, m.GetValueAt(i));
			}
		} else {
			out.writeByte(TYPE);
			out.writeUTF(o.getClass().getName());
			java.util.List<Field> fields = new java.util.ArrayList<Field>();
			for (Field f : o.getClass().getFields())
				if (!Modifier.isStatic(f.getModifiers()))
					fields.add(f);
			if (fields.isEmpty())
				throw new IOException("Cannot write object of type " + o.getClass().getName());
			out.writeInt(fields.size());
			for (Field f : fields) {
				out.writeUTF(f.getName());
				try {
					write(out, f.get(o));
				} catch (IllegalAccessException e) {
					throw new IOException(e);
				}
			}
		}
	}

	private static Class<?> classFor(String name) throws ClassNotFoundException {
		for (int i = 0; i < PRIMITIVES.length; i++)
			if (PRIMITIVES[i].equals(name))
				return PRIMITIVE_CLASSES[i];
		return Class.forName(name, true, RandomAccessFile.class.getClassLoader());
	}

	private static Object read(DataInputStream in) throws Exception {
		int tag = in.readByte();
		switch (tag) {
		case NULL:
			return null;
		case STRING:
			byte[] b = new byte[in.readInt()];
			in.readFully(b);
			return new String(b, "UTF-8");
		case INT:
			return in.readInt();
		case LONG:
			return in.readLong();
		case DOUBLE:
			return in.readDouble();
		case FLOAT:
			return in.readFloat();
		case SHORT:
			return in.readShort();
		case BYTE:
			return in.readByte();
		case BOOL:
			return in.readBoolean();
		case ARRAY: {
			Class<?> component = classFor(in.readUTF());
			Object a = Array.newInstance(component, in.readInt());
			for (int i = 0; i < Array.getLength(a); i++)
				Array.set(a, i, read(in));
			return a;
		}
		case LIST: {
			List l = new List();
			int n = in.readInt();
			if (n >= 0)
				l.Initialize();
			for (int i = 0; i < n; i++)
				l.Add(read(in));
			return l;
		}
		case MAP: {
			Map m = new Map();
			int n = in.readInt();
			if (n >= 0)
				m.Initialize();
			for (int i = 0; i < n; i++)
				m.Put(read(in), read(in));
			return m;
		}
		case TYPE: {
			Class<?> c = classFor(in.readUTF());
			Object o = c.getDeclaredConstructor().newInstance();
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				String name = in.readUTF();
				Object v = read(in);
				try {
					c.getField(name).set(o, v);
				} catch (NoSuchFieldException e) {
					// a field the class no longer has
				}
			}
			return o;
		}
		default:
			throw new IOException("Unknown object tag " + tag);
		}
	}
}
